/*
 * Builds the wear settings screen in Jetpack Compose. SettingsScreen resolves a SettingsViewModel,
 * through Hilt when none is passed, turns seven repository flows into Compose state and remembers
 * one toggle callback per setting, each tied to that view model. It hands the current values and
 * callbacks to SettingsContent. SettingsContent works out which arguments changed, substitutes a
 * remembered fallback action for any callback the caller omitted, and builds or reuses the
 * SettingsContentItems lambda that ScrollingContentWrapper renders. Both functions use restart
 * groups and register a restart object with their arguments at the end, so each can be re-run on
 * its own when state it read changes.
 */
package settings;

import app.actions.IndexedAction;
import app.callbacks.Callback;
import wear.ui.compose.ContentRenderer;
import app.dispatch.BoundMethodReference;
import kotlinx.coroutines.flow.Flow;
import app.prefs.DateFormatter;
import app.prefs.SettingsRepository;
import app.prefs.ThemeSetting;
import kotlin.reflect.KFunction;

import wear.ui.compose.ScrollingContentWrapperKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.hilt.navigation.compose.HiltViewModelKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner;
import androidx.lifecycle.viewmodel.compose.ViewModelKt;

/**
 * Stateless holder for the two static composables; being abstract, it is not instantiated
 * directly.
 */
public abstract class SettingsScreenKt {
    /**
     * A null viewModel means "resolve one from the current ViewModelStoreOwner"; $changed carries
     * the caller's stability bits for this single argument.
     */
    public static final void SettingsScreen(SettingsViewModel viewModel, Composer $composer, int $changed) {
        // This restart group has to be closed by endRestartGroup at the end on every path, the
        // skip path included, or the composer's group nesting breaks.
        Composer $composer2 = $composer.startRestartGroup(1793580362);
        int $dirty = $changed;
        SettingsViewModel viewModel2 = viewModel;
        // Bits 1 to 3 of $changed describe the viewModel argument and bit 0 forces recomposition;
        // when the caller left the argument bits at zero (unknown), writing 2 marks it as
        // unchanged so that skipping stays possible.
        if (($changed & 6) == 0) {
            $dirty = $changed | 2;
        }
        // The body is skipped only when the low two bits equal 2 (argument unchanged, no force)
        // and the composer allows skipping. For example, a $changed of 0 gives a $dirty of 2, so a
        // skipping composer goes straight to the group end.
        if (($dirty & 3) != 2 || !$composer2.getSkipping()) {
            $composer2.startDefaults();
            // Defaults are evaluated on a fresh call or when the composer reports that stored
            // defaults are invalid; otherwise the defaults group is skipped and the argument is
            // used as passed.
            if (($changed & 1) == 0 || $composer2.getDefaultsInvalid()) {
                // Resolve the view model through Hilt when no instance was supplied
                if (viewModel == null) {
                    $composer2.startReplaceableGroup(1890788296);
                    // Throws IllegalStateException when the composition provides no
                    // ViewModelStoreOwner, so this screen must be composed under one.
                    ViewModelStoreOwner current = LocalViewModelStoreOwner.INSTANCE.getCurrent($composer2, LocalViewModelStoreOwner.$stable);
                    if (current == null) {
                        throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner".toString());
                    }
                    ViewModelStoreOwner viewModelStoreOwner = current;
                    // The Hilt factory is what lets SettingsViewModel be built with its injected
                    // repository instead of through a no-argument constructor.
                    ViewModelProvider.Factory hiltViewModelFactory = HiltViewModelKt.createHiltViewModelFactory(viewModelStoreOwner, $composer2, 0);
                    $composer2.startReplaceableGroup(1729797275);
                    // A null key makes the owner's store hand back the same SettingsViewModel
                    // instance on every recomposition. Creation extras come from the owner when it
                    // provides defaults and are empty otherwise.
                    ViewModel model = ViewModelKt.viewModel(SettingsViewModel.class, viewModelStoreOwner, (String) null, (ViewModelProvider.Factory) hiltViewModelFactory, ((viewModelStoreOwner instanceof HasDefaultViewModelProviderFactory) ? ((HasDefaultViewModelProviderFactory) viewModelStoreOwner).getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE), $composer2, 36936, 0);
                    $composer2.endReplaceableGroup();
                    $composer2.endReplaceableGroup();
                    viewModel2 = (SettingsViewModel) model;
                    // -15 clears bits 1 to 3, dropping the stability claim that was made about the
                    // original null argument, because the instance now in use came from the
                    // provider.
                    $dirty &= -15;
                }
            } else {
                $composer2.skipToGroupEnd();
                $dirty &= -15;
            }
            // Closes the defaults group opened above; startDefaults and endDefaults must stay
            // balanced around every default computation.
            $composer2.endDefaults();
            // Tracing only labels the work. traceEventEnd further down runs under the same check,
            // so the start and end calls always pair.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1793580362, $dirty, -1, "com.example.discgolf.wear.ui.settings.SettingsScreen (SettingsScreen.kt:84)");
            }
            SettingsViewModel viewModel3 = viewModel2;
            Flow<?> autoplayHoles$iv = viewModel3.repository.autoplayHoles;
            Boolean initialTrue = Boolean.TRUE;
            // Each flow becomes State with an initial value that is shown until the flow emits.
            // Autoplay holes and the total par sum start as true, and the distance unit starts as
            // SettingsRepository.defaultDistanceUnit. Reading getValue below subscribes this
            // scope, so every emission recomposes SettingsScreen.
            State autoplayHolesState = SnapshotStateKt.collectAsState(autoplayHoles$iv, initialTrue, null, $composer2, 48, 2);
            SettingsRepository repository = viewModel3.repository;
            State distanceUnitState = SnapshotStateKt.collectAsState(repository.distanceUnit, Integer.valueOf(SettingsRepository.defaultDistanceUnit), null, $composer2, 48, 2);
            State showTotalParSumState = SnapshotStateKt.collectAsState(repository.showTotalParSum, initialTrue, null, $composer2, 48, 2);
            DateFormatter defaultDateFormat = SettingsRepository.defaultDateFormat;
            State dateFormatState = SnapshotStateKt.collectAsState(repository.dateFormat, defaultDateFormat, null, $composer2, 48, 2);
            // The GPS interval falls back to this literal 10000 rather than to a
            // SettingsRepository default, so changing a repository default does not affect it.
            Long defaultGpsInterval = 10000L;
            State gpsIntervalState = SnapshotStateKt.collectAsState(repository.gpsInterval, defaultGpsInterval, null, $composer2, 48, 2);
            ThemeSetting defaultScreenMode = SettingsRepository.defaultScreenMode;
            State screenModeState = SnapshotStateKt.collectAsState(repository.screenMode, defaultScreenMode, null, $composer2, 48, 2);
            Integer defaultScreenOrientation = 0;
            State screenOrientationState = SnapshotStateKt.collectAsState(repository.screenOrientation, defaultScreenOrientation, null, $composer2, 48, 2);
            // Each cast assumes the flow emits the same type as its initial value; a mismatch
            // throws ClassCastException during composition.
            boolean autoplayHoles = (Boolean) autoplayHolesState.getValue();
            int distanceUnit = ((Number) distanceUnitState.getValue()).intValue();
            boolean showTotalParSum = (Boolean) showTotalParSumState.getValue();
            DateFormatter dateFormat = (DateFormatter) dateFormatState.getValue();
            long gpsInterval = ((Number) gpsIntervalState.getValue()).longValue();
            ThemeSetting screenMode = (ThemeSetting) screenModeState.getValue();
            int screenOrientation = ((Number) screenOrientationState.getValue()).intValue();
            SettingsViewModel settingsViewModel = viewModel3;
            // Each of the seven toggle blocks remembers one callback in its own replace group and
            // rebuilds it only when changedInstance sees a different view model object. Keeping
            // the same callback instances lets SettingsContent report its callback arguments as
            // unchanged and skip.
            $composer2.startReplaceGroup(-1974975316);
            boolean invalid$iv = $composer2.changedInstance(settingsViewModel);
            Object it$iv = $composer2.rememberedValue();
            // Empty marks a slot that was never written, so the first composition always creates
            // the reference.
            if (invalid$iv || it$iv == Composer.Companion.getEmpty()) {
                // The reference holds viewModel3 together with the name and signature of its
                // no-argument toggleAutoplayHoles method. The following blocks do the same for the
                // other six toggles.
                Object value$iv = new BoundMethodReference(0, viewModel3, SettingsViewModel.class, "toggleAutoplayHoles", "toggleAutoplayHoles()V", 0, 2);
                $composer2.updateRememberedValue(value$iv);
                it$iv = value$iv;
            }
            KFunction toggleAutoplayHoles = (KFunction) it$iv;
            $composer2.endReplaceGroup();
            $composer2.startReplaceGroup(-1974973365);
            boolean invalid$iv2 = $composer2.changedInstance(settingsViewModel);
            Object it$iv2 = $composer2.rememberedValue();
            if (invalid$iv2 || it$iv2 == Composer.Companion.getEmpty()) {
                Object value$iv2 = new BoundMethodReference(0, viewModel3, SettingsViewModel.class, "toggleDistanceUnit", "toggleDistanceUnit()V", 0, 3);
                $composer2.updateRememberedValue(value$iv2);
                it$iv2 = value$iv2;
            }
            KFunction toggleDistanceUnit = (KFunction) it$iv2;
            $composer2.endReplaceGroup();
            $composer2.startReplaceGroup(-1974971280);
            boolean invalid$iv3 = $composer2.changedInstance(settingsViewModel);
            Object it$iv3 = $composer2.rememberedValue();
            if (invalid$iv3 || it$iv3 == Composer.Companion.getEmpty()) {
                Object value$iv3 = new BoundMethodReference(0, viewModel3, SettingsViewModel.class, "toggleTotalPlayerParSum", "toggleTotalPlayerParSum()V", 0, 4);
                $composer2.updateRememberedValue(value$iv3);
                it$iv3 = value$iv3;
            }
            KFunction toggleTotalParSum = (KFunction) it$iv3;
            $composer2.endReplaceGroup();
            $composer2.startReplaceGroup(-1974969271);
            boolean invalid$iv4 = $composer2.changedInstance(settingsViewModel);
            Object it$iv4 = $composer2.rememberedValue();
            if (invalid$iv4 || it$iv4 == Composer.Companion.getEmpty()) {
                Object value$iv4 = new BoundMethodReference(0, viewModel3, SettingsViewModel.class, "toggleDateFormat", "toggleDateFormat()V", 0, 5);
                $composer2.updateRememberedValue(value$iv4);
                it$iv4 = value$iv4;
            }
            KFunction toggleDateFormat = (KFunction) it$iv4;
            $composer2.endReplaceGroup();
            $composer2.startReplaceGroup(-1974967248);
            boolean invalid$iv5 = $composer2.changedInstance(settingsViewModel);
            Object it$iv5 = $composer2.rememberedValue();
            if (invalid$iv5 || it$iv5 == Composer.Companion.getEmpty()) {
                Object value$iv5 = new BoundMethodReference(0, viewModel3, SettingsViewModel.class, "toggleGpsUpdateInterval", "toggleGpsUpdateInterval()V", 0, 6);
                $composer2.updateRememberedValue(value$iv5);
                it$iv5 = value$iv5;
            }
            KFunction toggleGpsInterval = (KFunction) it$iv5;
            $composer2.endReplaceGroup();
            $composer2.startReplaceGroup(-1974965239);
            boolean invalid$iv6 = $composer2.changedInstance(settingsViewModel);
            Object it$iv6 = $composer2.rememberedValue();
            if (invalid$iv6 || it$iv6 == Composer.Companion.getEmpty()) {
                Object value$iv6 = new BoundMethodReference(0, viewModel3, SettingsViewModel.class, "toggleScreenMode", "toggleScreenMode()V", 0, 7);
                $composer2.updateRememberedValue(value$iv6);
                it$iv6 = value$iv6;
            }
            KFunction toggleScreenMode = (KFunction) it$iv6;
            $composer2.endReplaceGroup();
            $composer2.startReplaceGroup(-1974963216);
            boolean invalid$iv7 = $composer2.changedInstance(settingsViewModel);
            Object it$iv7 = $composer2.rememberedValue();
            if (invalid$iv7 || it$iv7 == Composer.Companion.getEmpty()) {
                Object value$iv7 = new BoundMethodReference(0, viewModel3, SettingsViewModel.class, "toggleScreenOrientation", "toggleScreenOrientation()V", 0, 8);
                $composer2.updateRememberedValue(value$iv7);
                it$iv7 = value$iv7;
            }
            KFunction toggleScreenOrientation = (KFunction) it$iv7;
            $composer2.endReplaceGroup();
            // The values and callbacks go in declaration order. The three trailing zeros leave
            // every stability field unknown and mark no argument as defaulted, so SettingsContent
            // compares each argument itself.
            SettingsContent(autoplayHoles, distanceUnit, showTotalParSum, dateFormat, gpsInterval, screenMode, screenOrientation, (Callback) toggleAutoplayHoles, (Callback) toggleDistanceUnit, (Callback) toggleTotalParSum, (Callback) toggleDateFormat, (Callback) toggleGpsInterval, (Callback) toggleScreenMode, (Callback) toggleScreenOrientation, $composer2, 0, 0, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // On the skip path the previous output stays in the slot table and no flow state is
            // read again.
            $composer2.skipToGroupEnd();
        }
        // endRestartGroup returns a scope only when this call can be recomposed on its own; that
        // scope is then given a ContentRenderer built from the resolved view model and the
        // original $changed.
        ScopeUpdateScope endRestartGroup = $composer2.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new ContentRenderer(viewModel2, $changed, 4));
        }
    }

    /**
     * Parameters 0 to 6 are setting values and 7 to 13 are callbacks. $changed packs a force bit
     * plus three stability bits for each of parameters 0 to 9, and $changed1 packs parameters 10
     * to 13. $default has bit n set when parameter n was omitted, so 0x80 (bit 7) means
     * onToggleAutoplayHoles was omitted.
     */
    public static final void SettingsContent(boolean autoplayHoles, int distanceUnit, boolean showTotalParSum,
            DateFormatter dateFormat, long gpsInterval, ThemeSetting screenMode, int screenOrientation,
            Callback onToggleAutoplayHoles, Callback onToggleDistanceUnit, Callback onToggleTotalParSum,
            Callback onToggleDateFormat, Callback onToggleGpsInterval, Callback onToggleScreenMode,
            Callback onToggleScreenOrientation, Composer $composer, int $changed, int $changed1, int $default) {
        Composer $composer2 = $composer.startRestartGroup(-1593333931);
        int $dirty;
        // For each value parameter whose field is still zero, changed() compares the argument with
        // the stored slot and writes 4 (changed) or 2 (same) at that parameter's shift. For
        // example, distanceUnit sits at shift 4 and gets 32 or 16.
        if (($changed & 6) == 0) {
            $dirty = ($composer2.changed(autoplayHoles) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        if (($changed & 0x30) == 0) {
            $dirty |= $composer2.changed(distanceUnit) ? 32 : 16;
        }
        if (($changed & 0x180) == 0) {
            $dirty |= $composer2.changed(showTotalParSum) ? 256 : 128;
        }
        if (($changed & 0xc00) == 0) {
            $dirty |= $composer2.changed(dateFormat) ? 2048 : 1024;
        }
        if (($changed & 0x6000) == 0) {
            $dirty |= $composer2.changed(gpsInterval) ? 16384 : 8192;
        }
        if (($changed & 0x30000) == 0) {
            $dirty |= $composer2.changed(screenMode) ? 131072 : 65536;
        }
        if (($changed & 0x180000) == 0) {
            $dirty |= $composer2.changed(screenOrientation) ? 1048576 : 524288;
        }
        // A defaulted callback is marked static, with both upper bits of its field set (0xc00000
        // for parameter 7), because its fallback is remembered once and never changes. Only
        // callbacks the caller actually passed are compared with changedInstance.
        int defaultAutoplayHoles = $default & 0x80;
        if (defaultAutoplayHoles != 0) {
            $dirty |= 0xc00000;
        } else if (($changed & 0xc00000) == 0) {
            $dirty |= $composer2.changedInstance(onToggleAutoplayHoles) ? 8388608 : 4194304;
        }
        int defaultDistanceUnit = $default & 0x100;
        if (defaultDistanceUnit != 0) {
            $dirty |= 0x6000000;
        } else if (($changed & 0x6000000) == 0) {
            $dirty |= $composer2.changedInstance(onToggleDistanceUnit) ? 67108864 : 33554432;
        }
        int defaultTotalParSum = $default & 0x200;
        if (defaultTotalParSum != 0) {
            $dirty |= 0x30000000;
        } else if (($changed & 0x30000000) == 0) {
            $dirty |= $composer2.changedInstance(onToggleTotalParSum) ? 536870912 : 268435456;
        }
        // From the date format callback on, the fields continue in $dirty1 starting again at shift
        // 1, since one int holds at most ten 3-bit fields plus the force bit.
        int defaultDateFormat = $default & 0x400;
        int $dirty1;
        if (defaultDateFormat != 0) {
            $dirty1 = $changed1 | 6;
        } else if (($changed1 & 6) == 0) {
            $dirty1 = $changed1 | ($composer2.changedInstance(onToggleDateFormat) ? 4 : 2);
        } else {
            $dirty1 = $changed1;
        }
        int defaultGpsInterval = $default & 0x800;
        if (defaultGpsInterval != 0) {
            $dirty1 |= 0x30;
        } else if (($changed1 & 0x30) == 0) {
            $dirty1 |= $composer2.changedInstance(onToggleGpsInterval) ? 32 : 16;
        }
        int defaultScreenMode = $default & 0x1000;
        if (defaultScreenMode != 0) {
            $dirty1 |= 0x180;
        } else if (($changed1 & 0x180) == 0) {
            $dirty1 |= $composer2.changedInstance(onToggleScreenMode) ? 256 : 128;
        }
        int defaultScreenOrientation = $default & 0x2000;
        if (defaultScreenOrientation != 0) {
            $dirty1 |= 0xc00;
        } else if (($changed1 & 0xc00) == 0) {
            $dirty1 |= $composer2.changedInstance(onToggleScreenOrientation) ? 2048 : 1024;
        }
        Callback toggleAutoplayHoles;
        Callback toggleDistanceUnit;
        Callback toggleTotalParSum;
        Callback toggleDateFormat;
        Callback toggleGpsInterval;
        Callback toggleScreenMode;
        Callback toggleScreenOrientation;
        // The masks keep the force bit and the lowest bit of each 3-bit field. A field reading 2
        // (same) or 6 (static) has that bit set and a field reading 4 (changed) does not, so
        // equality with 0x12492492 and 0x492 means all fourteen arguments are unchanged and
        // recomposition is not forced.
        if (($dirty & 0x12492493) == 306783378 && ($dirty1 & 0x493) == 1170 && $composer2.getSkipping()) {
            $composer2.skipToGroupEnd();
            // Even when skipping, the locals take the passed callbacks so that the restart object
            // registered at the end can capture them.
            toggleAutoplayHoles = onToggleAutoplayHoles;
            toggleDistanceUnit = onToggleDistanceUnit;
            toggleTotalParSum = onToggleTotalParSum;
            toggleDateFormat = onToggleDateFormat;
            toggleGpsInterval = onToggleGpsInterval;
            toggleScreenMode = onToggleScreenMode;
            toggleScreenOrientation = onToggleScreenOrientation;
        } else {
            // Omitted callbacks fall back to a remembered default action
            if (defaultAutoplayHoles != 0) {
                // Each fallback lives in its own keyed replace group, so it is created once and
                // survives recompositions; every omitted callback gets a separate
                // IndexedAction(7).
                $composer2.startReplaceGroup(-1974953232);
                Object it$iv = $composer2.rememberedValue();
                if (it$iv == Composer.Companion.getEmpty()) {
                    it$iv = new IndexedAction(7);
                    $composer2.updateRememberedValue(it$iv);
                }
                toggleAutoplayHoles = (Callback) it$iv;
                $composer2.endReplaceGroup();
            } else {
                toggleAutoplayHoles = onToggleAutoplayHoles;
            }
            if (defaultDistanceUnit != 0) {
                $composer2.startReplaceGroup(-1974951920);
                Object it$iv = $composer2.rememberedValue();
                if (it$iv == Composer.Companion.getEmpty()) {
                    it$iv = new IndexedAction(7);
                    $composer2.updateRememberedValue(it$iv);
                }
                toggleDistanceUnit = (Callback) it$iv;
                $composer2.endReplaceGroup();
            } else {
                toggleDistanceUnit = onToggleDistanceUnit;
            }
            if (defaultTotalParSum != 0) {
                $composer2.startReplaceGroup(-1974950448);
                Object it$iv = $composer2.rememberedValue();
                if (it$iv == Composer.Companion.getEmpty()) {
                    it$iv = new IndexedAction(7);
                    $composer2.updateRememberedValue(it$iv);
                }
                toggleTotalParSum = (Callback) it$iv;
                $composer2.endReplaceGroup();
            } else {
                toggleTotalParSum = onToggleTotalParSum;
            }
            if (defaultDateFormat != 0) {
                $composer2.startReplaceGroup(-1974949200);
                Object it$iv = $composer2.rememberedValue();
                if (it$iv == Composer.Companion.getEmpty()) {
                    it$iv = new IndexedAction(7);
                    $composer2.updateRememberedValue(it$iv);
                }
                toggleDateFormat = (Callback) it$iv;
                $composer2.endReplaceGroup();
            } else {
                toggleDateFormat = onToggleDateFormat;
            }
            if (defaultGpsInterval != 0) {
                $composer2.startReplaceGroup(-1974947728);
                Object it$iv = $composer2.rememberedValue();
                if (it$iv == Composer.Companion.getEmpty()) {
                    it$iv = new IndexedAction(7);
                    $composer2.updateRememberedValue(it$iv);
                }
                toggleGpsInterval = (Callback) it$iv;
                $composer2.endReplaceGroup();
            } else {
                toggleGpsInterval = onToggleGpsInterval;
            }
            if (defaultScreenMode != 0) {
                $composer2.startReplaceGroup(-1974946480);
                Object it$iv = $composer2.rememberedValue();
                if (it$iv == Composer.Companion.getEmpty()) {
                    it$iv = new IndexedAction(7);
                    $composer2.updateRememberedValue(it$iv);
                }
                toggleScreenMode = (Callback) it$iv;
                $composer2.endReplaceGroup();
            } else {
                toggleScreenMode = onToggleScreenMode;
            }
            if (defaultScreenOrientation != 0) {
                $composer2.startReplaceGroup(-1974945008);
                Object it$iv = $composer2.rememberedValue();
                if (it$iv == Composer.Companion.getEmpty()) {
                    it$iv = new IndexedAction(7);
                    $composer2.updateRememberedValue(it$iv);
                }
                toggleScreenOrientation = (Callback) it$iv;
                $composer2.endReplaceGroup();
            } else {
                toggleScreenOrientation = onToggleScreenOrientation;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1593333931, $dirty, $dirty1, "com.example.discgolf.wear.ui.settings.SettingsScreen (SettingsScreen.kt:127)");
            }
            $composer2.startReplaceGroup(-1974940704);
            // True when any of the fourteen fields reads 4, the changed code at that field's
            // position; for example, ($dirty & 0xe) == 4 means autoplayHoles changed. Same and
            // static fields never match, so unchanged arguments keep the remembered content
            // lambda.
            boolean invalid = (($dirty1 & 0x1c00) == 2048) | (((0x1c00000 & $dirty) == 8388608)
                    | (($dirty & 0xe) == 4) | ((0xe000000 & $dirty) == 67108864) | (($dirty & 0x70) == 32)
                    | (($dirty & 0x380) == 256) | ((0x70000000 & $dirty) == 536870912)
                    | (($dirty1 & 0xe) == 4) | (($dirty & 0x1c00) == 2048) | ((0xe000 & $dirty) == 16384)
                    | (($dirty1 & 0x70) == 32) | (($dirty1 & 0x380) == 256) | ((0x70000 & $dirty) == 131072))
                    | (($dirty & 0x380000) == 1048576);
            Object it$iv = $composer2.rememberedValue();
            if (invalid || it$iv == Composer.Companion.getEmpty()) {
                // SettingsContentItems captures every value and callback, which is why a change to
                // any one of them must rebuild it.
                it$iv = new SettingsContentItems(toggleAutoplayHoles, autoplayHoles, toggleDistanceUnit, distanceUnit,
                        showTotalParSum, toggleTotalParSum, toggleDateFormat, dateFormat, gpsInterval, toggleGpsInterval,
                        toggleScreenMode, screenMode, toggleScreenOrientation, screenOrientation);
                $composer2.updateRememberedValue(it$iv);
            }
            // The remembered object is used as a one-argument function, the content lambda that
            // ScrollingContentWrapper invokes.
            kotlin.jvm.functions.Function1 content = (kotlin.jvm.functions.Function1) it$iv;
            $composer2.endReplaceGroup();
            // The trailing 1 sets default bit 0, so the wrapper's first parameter takes its own
            // default instead of the null passed here.
            ScrollingContentWrapperKt.ScrollingContentWrapper(null, content, $composer2, 0, 1);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        // The restart object receives the resolved callbacks and the original flag ints, so
        // recomposing this scope alone repeats the same call, with omitted callbacks still marked
        // as defaulted.
        ScopeUpdateScope endRestartGroup = $composer2.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new SettingsContentRestart(autoplayHoles, distanceUnit, showTotalParSum,
                    dateFormat, gpsInterval, screenMode, screenOrientation, toggleAutoplayHoles, toggleDistanceUnit,
                    toggleTotalParSum, toggleDateFormat, toggleGpsInterval, toggleScreenMode, toggleScreenOrientation,
                    $changed, $changed1, $default));
        }
    }
}
