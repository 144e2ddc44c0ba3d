package app.encoderconfig;

import androidx.annotation.NonNull;

/**
 * Takes any EncoderConfig through the wildcard, so one installer can serve every config type.
 */
public interface ConfigInstaller {

  /** Configures given target object with encoders. */
  void configure(@NonNull EncoderConfig<?> target);
}
