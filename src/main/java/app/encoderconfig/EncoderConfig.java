package app.encoderconfig;

import androidx.annotation.NonNull;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ValueEncoder;

/**
 * An interface that describes the API for encoder configuration objects.
 *
 * @param <T> type of the configuration object itself, returned by the registration methods.
 * @see ObjectEncoder
 * @see ValueEncoder
 */
public interface EncoderConfig<T extends EncoderConfig<T>> {

  /** Registers encoder for the given class. */
  @NonNull
  <U> T registerEncoder(@NonNull Class<U> clazz, @NonNull ObjectEncoder<? super U> encoder);

  /** Registers encoder for the given class. */
  @NonNull
  <U> T registerEncoder(@NonNull Class<U> clazz, @NonNull ValueEncoder<? super U> encoder);
}
