package app.encoderconfig;

import androidx.annotation.NonNull;

import com.google.firebase.encoders.e_2;
import com.google.firebase.encoders.g_2;

/**
 * An interface that describes the API for encoder configuration objects.
 *
 * @param <T> type of the configuration object itself, returned by the registration methods.
 * @see g_2
 * @see e_2
 */
public interface EncoderConfig<T extends EncoderConfig<T>> {

  /** Registers encoder for the given class. */
  @NonNull
  <U> T a(@NonNull Class<U> clazz, @NonNull g_2<? super U> encoder);

  /** Registers encoder for the given class. */
  @NonNull
  <U> T b(@NonNull Class<U> clazz, @NonNull e_2<? super U> encoder);
}
