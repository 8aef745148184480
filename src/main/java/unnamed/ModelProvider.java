/*
 * Zero-argument function that builds a new LocaleManager for the captured activity on every
 * invoke; arity 0 matches Function0.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ModelProvider extends LambdaBase implements Function0<LocaleManager> {
  public final LocaleAwareActivity this$0;

  public ModelProvider(LocaleAwareActivity localeAwareActivity) {
    super(0);
    this$0 = localeAwareActivity;
  }

  @Override
  public final LocaleManager invoke() {
    return new LocaleManager(this$0);
  }
}
