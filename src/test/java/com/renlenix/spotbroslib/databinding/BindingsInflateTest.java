package com.renlenix.spotbroslib.databinding;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.Emoji;
import com.vanniktech.emoji.EmojiCategory;
import com.vanniktech.emoji.EmojiManager;
import com.vanniktech.emoji.EmojiProvider;

import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Every view binding in the build list inflates its layout: the layout names each view the
 * binding looks up, with the type it casts to.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingsInflateTest {

    @Test
    public void everyBindingInTheBuildInflatesItsLayout() throws Exception {
        // The application installs its emoji provider at start; the emoji views require one.
        EmojiManager.install(new OneEmojiProvider());
        List<String> failures = new ArrayList<>();
        int inflated = 0;
        for (String line : Files.readAllLines(Paths.get("build/sources.txt"))) {
            if (!line.startsWith("src/main/java/com/renlenix/spotbroslib/databinding/")) {
                continue;
            }
            String name = line.substring("src/main/java/".length(), line.length() - ".java".length()).replace('/', '.');
            Class<?> type = Class.forName(name);
            if (!ViewBinding.class.isAssignableFrom(type)) {
                continue;
            }
            // Each layout inflates in an activity of its own, as on screen: the map layouts hold
            // <fragment>s, which only an activity's fragment manager inflates, once per id.
            Context context = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            context.setTheme(R.style.AppTheme);
            LayoutInflater inflater = LayoutInflater.from(context);
            try {
                ViewBinding binding;
                try {
                    binding = (ViewBinding) type.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
                } catch (NoSuchMethodException merged) {
                    // A <merge> layout inflates only into a parent.
                    binding = (ViewBinding) type.getMethod("inflate", LayoutInflater.class, ViewGroup.class)
                            .invoke(null, inflater, new FrameLayout(context));
                }
                if (binding.getRoot() == null) {
                    failures.add(type.getSimpleName() + ": no root");
                }
                inflated++;
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                failures.add(type.getSimpleName() + ": " + cause);
            }
        }
        assertTrue(failures.size() + " bindings failed:\n" + String.join("\n", failures), failures.isEmpty());
        assertTrue("no binding in the build list", inflated > 0);
    }

    /** The smallest provider EmojiManager accepts: one category with one emoji. */
    private static final class OneEmojiProvider implements EmojiProvider {
        @Override
        public EmojiCategory[] getCategories() {
            Emoji smile = new Emoji() {
                @Override public Emoji getBase() { return this; }
                @Override public String getUnicode() { return "\uD83D\uDE00"; }
                @Override public List<String> getShortcodes() { return Collections.singletonList("grinning"); }
                @Override public List<Emoji> getVariants() { return Collections.emptyList(); }
            };
            return new EmojiCategory[] {new EmojiCategory() {
                @Override public List<Emoji> getEmojis() { return Collections.singletonList(smile); }
                @Override public Map<String, String> getCategoryNames() { return Collections.singletonMap("en", "Smileys"); }
            }};
        }

        @Override
        public void release() {
        }
    }
}
