/*
 * Holds two ComposableLambda instances, created once at class initialization around
 * IncButtonIconLambda.instance and ButtonPreviewLambdas.summaryContent, with the tracked argument
 * set to false.
 */
package scorecard.playerhole;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ScoreLambdas {

    // Composable lambdas held as singletons, keyed by their group keys
public static final ComposableLambda titleLambda = ComposableLambdaKt.composableLambdaInstance(1584520077, false, IncButtonIconLambda.instance);public static final ComposableLambda summaryLambda = ComposableLambdaKt.composableLambdaInstance(-1318268741, false, ButtonPreviewLambdas.summaryContent);
}
