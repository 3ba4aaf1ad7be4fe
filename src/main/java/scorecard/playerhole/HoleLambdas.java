/*
 * Holds two ComposableLambda instances, created once at class initialization around
 * SyncAction.headerContent and ButtonPreviewLambdas.footerContent, with the tracked argument set
 * to false.
 */
package scorecard.playerhole;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class HoleLambdas {

    // Composable lambdas held as singletons, keyed by their group keys
    public static final ComposableLambda headerLambda = ComposableLambdaKt.composableLambdaInstance(561604621, false, SyncAction.headerContent);
    public static final ComposableLambda footerLambda = ComposableLambdaKt.composableLambdaInstance(1537913203, false, ButtonPreviewLambdas.footerContent);
}
