/*
 * Boolean check on a State holding a ThemeSetting, picked by caseIndex. Indexes 0 and 1 are true
 * only for ALWAYS_ON, and any other index also accepts ON_IN_SCORECARD.
 */
package wear.ui.compose;

import androidx.compose.runtime.State;
import app.prefs.ThemeSetting;

public final class VisibilityCondition implements kotlin.jvm.functions.Function0<Boolean> {

    public final int caseIndex;
    public final State state;

    public VisibilityCondition(State state, int caseIndex) {
        this.caseIndex = caseIndex;
        this.state = state;
    }

    @Override
    public final Boolean invoke() {
        switch (caseIndex) {
            case 0:
                return this.state.getValue() == ThemeSetting.ALWAYS_ON;
            case 1:
                return this.state.getValue() == ThemeSetting.ALWAYS_ON;
            default:
                // For example, ON_IN_SCORECARD gives false for index 0 but true for index 2.
                return this.state.getValue() == ThemeSetting.ON_IN_SCORECARD || this.state.getValue() == ThemeSetting.ALWAYS_ON;
        }
    }
}
