/*
 * Header view for a profile, with a thumbnail, a name, a description or byline, a join button, and
 * a score flanked by thumb-up and thumb-down buttons. The constructor wires each tappable child to
 * this view's onClick, which forwards the tap to one ProfileViewListener method by view id. The
 * clickable part of a byline reports through its own span instead. Most setters return this, so
 * calls can be chained. The score color depends on whether both thumb buttons are enabled.
 */
package com.renlenix.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.renlenix.base.ImageSource;
import com.renlenix.spotbroslib.R;
import com.renlenix.spotbroslib.volley.ImageLoader;
import com.renlenix.spotbroslib.volley.ProfilePictureImageView;
import com.renlenix.utils.StringUtils;
import com.vanniktech.emoji.EmojiTextView;

public class ProfileView extends FrameLayout implements View.OnClickListener {
    private ProfileViewListener listener;
    private Button joinButton;
    private EmojiTextView descriptionView;
    private EmojiTextView nameView;
    private TextView scoreView;
    private ProfilePictureImageView thumbnail;
    private ImageButton thumbDownButton;
    private ImageButton thumbUpButton;
    private View scoreContainer;

    /**
     * Attached to the byline text and forwards taps to onDescriptionLinkTapped; it does nothing
     * while no listener is set.
     */
    class BylineClickSpan extends ClickableSpan {
        BylineClickSpan() {
        }

        public void onClick(View widget) {
            if (ProfileView.this.listener != null) {
                ProfileView.this.listener.onDescriptionLinkTapped();
            }
        }
    }

    /**
     * Has one callback for each tappable part; only onDescriptionLinkTapped comes from the byline
     * span, and the rest come from onClick.
     */
    public interface ProfileViewListener {
        void onDescriptionLinkTapped();
        void onJoinTapped();
        void onScoreTapped();
        void onThumbUpTapped();
        void onThumbnailClicked();
        void onThumbDownTapped();
    }

    public ProfileView(Context context) {
        this(context, null);
    }

    public ProfileView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProfileView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.profile_view, this);
        this.thumbnail = (ProfilePictureImageView) findViewById(R.id.thumbnail);
        this.thumbnail.setDrawBorder(true);
        this.thumbnail.setOnClickListener(this);
        this.nameView = (EmojiTextView) findViewById(R.id.name);
        this.nameView.setLinkTextColor(getResources().getColor(R.color.white_translucent_strong));
        this.descriptionView = (EmojiTextView) findViewById(R.id.description);
        this.descriptionView.setLinkTextColor(getResources().getColor(R.color.white_translucent_strong));
        this.joinButton = (Button) findViewById(R.id.joinButton);
        this.joinButton.setOnClickListener(this);
        this.scoreContainer = findViewById(R.id.scoreContainer);
        this.scoreView = (TextView) findViewById(R.id.score);
        this.scoreView.setOnClickListener(this);
        this.thumbUpButton = (ImageButton) findViewById(R.id.thumbUp);
        this.thumbUpButton.setOnClickListener(this);
        this.thumbDownButton = (ImageButton) findViewById(R.id.thumbDown);
        this.thumbDownButton.setOnClickListener(this);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ProfileView, defStyle, 0);
        CharSequence joinButtonText = a.getString(R.styleable.ProfileView_joinButtonText);
        // When the attribute is absent, the layout's own text is passed back through
        // setJoinButtonText so it is upper-cased too.
        if (joinButtonText != null) {
            setJoinButtonText(joinButtonText);
        } else {
            setJoinButtonText(this.joinButton.getText());
        }
        setJoinButtonVisible(a.getBoolean(R.styleable.ProfileView_joinButtonVisible, true));
        // The score and both thumbs need their attribute, which defaults to true, and x2(); when
        // x2() is false they are hidden or disabled whatever the XML says.
        setScoreVisible(a.getBoolean(R.styleable.ProfileView_scoreVisible, true) && e.e.f.b.g.h.e_2.x2());
        setThumbUpEnabled(a.getBoolean(R.styleable.ProfileView_thumbUpEnabled, true) && e.e.f.b.g.h.e_2.x2());
        setThumbDownEnabled(a.getBoolean(R.styleable.ProfileView_thumbDownEnabled, true) && e.e.f.b.g.h.e_2.x2());
        a.recycle();
    }

    private void updateScoreColor() {
        boolean bothEnabled;
        if (this.thumbUpButton.isEnabled() && this.thumbDownButton.isEnabled()) {
            bothEnabled = true;
        } else {
            bothEnabled = false;
        }
        // Dimmed, translucent text while both thumbs are enabled; otherwise -1, which is opaque
        // white.
        this.scoreView.setTextColor(bothEnabled ? Color.parseColor("#77FFFFFF") : -1);
    }

    public ProfileView setByline(CharSequence name, boolean clickable) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        CharSequence fullText = getContext().getString(R.string.by, new Object[]{name});
        spannableString.append(fullText);
        // For example, with the text "by Alice" the first word "by" has length 2, plus the space
        // gives 3, so the span covers "Alice". The text needs a space after its first word;
        // otherwise the start passes the end and setSpan throws.
        if (clickable) {
            // Make everything after the first word clickable
            spannableString.setSpan(new BylineClickSpan(), fullText.toString().split(" ")[0].length() + 1, fullText.length(), 33);
        }
        this.descriptionView.setText(spannableString, TextView.BufferType.SPANNABLE);
        return this;
    }

    public ProfileView setJoinButtonText(CharSequence text) {
        // Null or empty text is set as it is; any other text becomes an upper-case String, for
        // example "join" becomes "JOIN", and any spans are lost.
        if (!TextUtils.isEmpty(text)) {
            text = text.toString().toUpperCase();
        }
        this.joinButton.setText(text);
        return this;
    }

    public ProfileView setJoinButtonVisible(boolean visible) {
        // 0 is VISIBLE and 8 is GONE, so a hidden button also gives up its space in the layout.
        this.joinButton.setVisibility(visible ? 0 : 8);
        return this;
    }

    public ProfileView setDescription(CharSequence text) {
        // The cast needs text to be a String or null; a SpannableString or other CharSequence
        // throws ClassCastException.
        this.descriptionView.setText(StringUtils.formatText((String) text, this.descriptionView.getTextSize()), TextView.BufferType.SPANNABLE);
        return this;
    }

    public ProfileView setName(CharSequence text) {
        this.nameView.setText(text);
        return this;
    }

    public void loadThumbnail(String spotCode, String imageMd5Hash, int defaultImageId) {
        // A null spotCode clears the image and skips the loader, so defaultImageId is not applied
        // in that case.
        if (spotCode == null) {
            this.thumbnail.setImage(null, null);
            return;
        }
        this.thumbnail.setDefaultImageResId(defaultImageId);
        // The result of x2() picks whether the loader keys the image by sbcode or by hash, as
        // ProfileSummaryBar does.
        ImageLoader.getInstance(getContext()).loadImage(spotCode, imageMd5Hash, true, this.thumbnail, e.e.f.b.g.h.e_2.x2() ? ImageSource.ImageSourceType.sbcode : ImageSource.ImageSourceType.hash);
    }

    public ProfileView setListener(ProfileViewListener listener) {
        this.listener = listener;
        return this;
    }

    public ProfileView setScoreText(String scoreText) {
        this.scoreView.setText(scoreText);
        return this;
    }

    public ProfileView setScoreVisible(boolean visible) {
        this.scoreContainer.setVisibility(visible ? 0 : 8);
        return this;
    }

    public ProfileView setThumbDownEnabled(boolean enabled) {
        // A disabled thumb is also made non-clickable, so its taps never reach onClick; the score
        // color is then worked out again because it depends on both buttons.
        this.thumbDownButton.setEnabled(enabled);
        this.thumbDownButton.setClickable(enabled);
        updateScoreColor();
        return this;
    }

    public ProfileView setThumbUpEnabled(boolean enabled) {
        this.thumbUpButton.setEnabled(enabled);
        this.thumbUpButton.setClickable(enabled);
        updateScoreColor();
        return this;
    }

    public void onClick(View v) {
        // Taps are dropped while no listener is set, and ids other than these five are ignored.
        if (this.listener != null) {
            if (v.getId() == R.id.thumbnail) {
                this.listener.onThumbnailClicked();
            } else if (v.getId() == R.id.joinButton) {
                this.listener.onJoinTapped();
            } else if (v.getId() == R.id.thumbUp) {
                this.listener.onThumbUpTapped();
            } else if (v.getId() == R.id.thumbDown) {
                this.listener.onThumbDownTapped();
            } else if (v.getId() == R.id.score) {
                this.listener.onScoreTapped();
            }
        }
    }
}
