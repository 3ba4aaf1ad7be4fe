package app.dispatch;

import app.callbacks.Callback;
import settings.SettingsViewModel;

/**
 * A reference to one of the settings view model's toggles, bound to the view model; id picks the
 * toggle. References to the same toggle of the same view model are equal.
 */
public final class BoundMethodReference extends kotlin.jvm.internal.FunctionReferenceImpl implements Callback {
    public final int id;

    public BoundMethodReference(int arity, Object receiver, Class owner, String name, String signature, int flags, int id) {
        super(arity, receiver, owner, name, signature, flags);
        this.id = id;
    }

    @Override
    public final Object invoke() {
        SettingsViewModel viewModel = (SettingsViewModel) this.receiver;
        switch (this.id) {
            case 2:
                viewModel.toggleAutoplayHoles();
                break;
            case 3:
                viewModel.toggleDistanceUnit();
                break;
            case 4:
                viewModel.toggleTotalPlayerParSum();
                break;
            case 5:
                viewModel.toggleDateFormat();
                break;
            case 6:
                viewModel.toggleGpsUpdateInterval();
                break;
            case 7:
                viewModel.toggleScreenMode();
                break;
            default:
                viewModel.toggleScreenOrientation();
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
