/*
 * List view that can draw a section index strip along its right edge, driven by an inner
 * IndexScroller. While fast scroll is enabled, the list forwards draw, size change, adapter and
 * touch events to the scroller. The scroller reads sections from a SectionIndexer adapter, maps
 * touches on the strip to sections and calls setSelection on the list. Visibility runs through
 * four states (hidden, showing, shown, hiding), and a Handler steps the fades by changing alpha
 * and invalidating the list. The scroller also reads the alwaysShowIndex flag to refuse the hidden
 * and hiding states.
 */
package com.renlenix.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Adapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

import com.renlenix.base.ThemeUtils;

public class IndexableListView extends ListView {
    /**
     * Read by IndexScroller.setState and setAdapter2; changing it does not by itself change the
     * state or redraw anything.
     */
    private boolean alwaysShowIndex = false;
    private GestureDetector gestureDetector = null;
    /**
     * Created by setFastScrollEnabled(true) and cleared by setFastScrollEnabled(false); every
     * forwarding method checks it for null.
     */
    private IndexScroller indexScroller;
    private boolean fastScroll;
    
    /**
     * Holds the strip's geometry, paints, section list and fade state for one list. All
     * coordinates are in the list's pixel space, and the default sizes are given in dp and scaled
     * by the display density.
     */
    public class IndexScroller {
        private Paint bubblePaint;
        /**
         * Strip rectangle, rebuilt by updateBounds; it stays null until onSizeChanged2 or one of
         * the margin or width setters runs.
         */
        private RectF bounds;
        private Paint bubbleTextPaint;
        private float density;
        private boolean dragging = false;
        private float horizontalMargin;
        private ListView listView = null;
        private float padding;
        private float scaledDensity;
        private int viewHeight, viewWidth;
        /**
         * Fade level from 0 to 1; draw2 scales it to 255 for the index text and to 128 for the
         * strip background.
         */
        private float alpha;
        private SectionIndexer indexer = null;
        /**
         * Section under the finger while dragging, or -1 when no bubble should be drawn.
         */
        private int currentSection = -1;
        private Paint indexTextPaint;
        private float indexWidth;
        private Paint indexBackgroundPaint;
        private String[] sections = null;
        private Adapter observedAdapter = null;
        private DataSetObserver observer = null;
        
        /**
         * The states cycle hidden, showing, shown, hiding, then hidden again; setState ignores any
         * value outside 0 to 3.
         */
        private int state = STATE_HIDDEN;
        
        private static final int STATE_HIDDEN = 0;
        private static final int STATE_SHOWING = 1;
        private static final int STATE_SHOWN = 2;
        private static final int STATE_HIDING = 3;
        
        private float verticalMargin;
        
        /**
         * setAdapter2 runs here, so the list's adapter and the alwaysShowIndex flag at this moment
         * decide the first sections and state. At density 2 the strip is 40 px wide, with 20 px
         * margins and 10 px bubble padding.
         */
        public IndexScroller(Context context, ListView paramListView) {
            this.density = context.getResources().getDisplayMetrics().density;
            this.scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
            this.listView = paramListView;
            setAdapter2(this.listView.getAdapter());
            this.indexWidth = 20.0F * this.density;
            this.verticalMargin = 10.0F * this.density;
            this.horizontalMargin = 10.0F * this.density;
            this.padding = 5.0F * this.density;
            int paramColor = ThemeUtils.getThemeColor(context);
            this.bubblePaint = new Paint();
            this.bubblePaint.setColor(paramColor);
            // The bubble uses the theme colour at alpha 96 of 255, so rows stay visible beneath
            // it.
            this.bubblePaint.setAlpha(96);
            this.bubblePaint.setAntiAlias(true);
            this.bubblePaint.setShadowLayer(3.0F, 0.0F, 0.0F, Color.argb(64, 0, 0, 0));
            this.bubbleTextPaint = new Paint();
            this.bubbleTextPaint.setColor(Color.WHITE);
            this.bubbleTextPaint.setAntiAlias(true);
            this.bubbleTextPaint.setTextSize(50.0F * this.scaledDensity);
            this.indexTextPaint = new Paint();
            this.indexTextPaint.setColor(Color.WHITE);
            this.indexTextPaint.setAntiAlias(true);
            this.indexTextPaint.setTextSize(12.0F * this.scaledDensity);
            this.indexBackgroundPaint = new Paint();
            this.indexBackgroundPaint.setColor(paramColor);
            this.indexBackgroundPaint.setAntiAlias(true);
        }
        
        /**
         * Only the left, top and bottom edges are tested: any point right of the strip's left edge
         * and within its height counts as inside.
         */
        private boolean isInside(float x, float y) {
            return x >= this.bounds.left && y >= this.bounds.top && y <= this.bounds.top + this.bounds.height();
        }
        
        // Posts the next animation step after the given delay, replacing any pending one.
        private void scheduleFade(long delay) {
            this.handler.removeMessages(0);
            this.handler.sendEmptyMessageAtTime(0, SystemClock.uptimeMillis() + delay);
        }
        
        /**
         * With bounds.top 10, height 220, verticalMargin 10 and 20 sections, the inner height is
         * 200 and each slot is 10. Then y 75 gives (75 - 10 - 10) / 10 = 5.5, truncated to section
         * 5. Any y below 20 gives 0, and any y from 220 up gives 19. A null or empty section list
         * always gives 0.
         */
        private int getSectionIndexForY(float y) {
            if (this.sections == null || this.sections.length == 0) {
                return 0;
            } else {
                RectF localRectF1 = this.bounds;
                float f = y;
                float f1 = localRectF1.top;
                float yTop = f1 + this.verticalMargin;
                if (f < yTop) {
                    return 0;
                } else {
                    RectF localRectF2 = this.bounds;
                    yTop = localRectF2.top + localRectF2.height() - this.verticalMargin;
                    if (f >= yTop) {
                        return this.sections.length - 1;
                    } else {
                        yTop = f - this.bounds.top - this.verticalMargin;
                        yTop /= (this.bounds.height() - this.verticalMargin * 2.0F) / this.sections.length;
                        return (int) yTop;
                    }
                }
            }
        }
        
        private void setState(int paramInt) {
            // While the index is always shown, requests for hidden or hiding are dropped, so the
            // strip never fades out.
            if (paramInt >= 0 && paramInt <= 3 && !(IndexableListView.this.alwaysShowIndex && (paramInt == STATE_HIDDEN || paramInt == STATE_HIDING))) {
                this.state = paramInt;
                switch (this.state) {
                    case STATE_HIDDEN:
                        this.handler.removeMessages(0);
                        break;
                    case STATE_SHOWING:
                        this.alpha = 0.0F;
                        scheduleFade(0);
                        break;
                    case STATE_SHOWN:
                        this.handler.removeMessages(0);
                        break;
                    // Hiding restarts at full alpha and waits 3000 ms before the first fade step.
                    case STATE_HIDING:
                        this.alpha = 1.0F;
                        scheduleFade(3000);
                    default:
                }
            }
        }
        
        private void updateBounds(int width, int height) {
            // For a 480 px wide view at density 1, the strip spans x 450 to 470 and y 10 to height
            // minus 10.
            this.bounds = new RectF(width - this.horizontalMargin - this.indexWidth, this.verticalMargin, width - this.horizontalMargin, height - this.verticalMargin);
        }
        
        /**
         * Draws nothing while hidden. Otherwise it draws the strip background, then a bubble
         * centred in the view with the current section's label if one is selected, then the
         * section labels.
         */
        public void draw2(Canvas paramCanvas) {
            if (this.state != STATE_HIDDEN) {
                this.indexTextPaint.setAlpha((int) (255.0F * this.alpha));
                this.indexBackgroundPaint.setAlpha((int) (128.0F * this.alpha));
                paramCanvas.drawRoundRect(this.bounds, 5.0F * this.density, 5.0F * this.density, this.indexBackgroundPaint);
                if (this.sections != null && this.sections.length > 0) {
                    if (this.currentSection >= 0) {
                        float bubbleTextWidth = this.bubbleTextPaint.measureText(this.sections[this.currentSection]);
                        // The bubble is a square whose side is the text line height plus padding
                        // above and below.
                        float size = this.padding * 2.0F + this.bubbleTextPaint.descent() - this.bubbleTextPaint.ascent();
                        float bubbleRight = ((this.viewWidth - size) / 2.0F) + size;
                        float bubbleBottom = ((this.viewHeight - size) / 2.0F) + size;
                        RectF localRectF = new RectF(((this.viewWidth - size) / 2.0F), ((this.viewHeight - size) / 2.0F), bubbleRight, bubbleBottom);
                        paramCanvas.drawRoundRect(localRectF, this.density * 5.0F, this.density * 5.0F, this.bubblePaint);
                        paramCanvas.drawText(this.sections[this.currentSection], localRectF.left + (size - bubbleTextWidth) / 2.0F - 1.0F, localRectF.top + this.padding - this.bubbleTextPaint.ascent() + 1.0F, this.bubbleTextPaint);
                    }
                    // Each section gets an equal slot of the inner height, and labelOffset centres
                    // the label text vertically within its slot.
                    float slotHeight = (this.bounds.height() - this.verticalMargin * 2.0F) / this.sections.length;
                    float labelOffset = (slotHeight - (this.indexTextPaint.descent() - this.indexTextPaint.ascent())) / 2.0F;
                    // lastLabelBottom tracks the bottom of the last drawn label. Starting at -1 lets
                    // the first label always draw.
                    float lastLabelBottom = -1.0F;
                    for (int i = 0; ; ++i) {
                        if (i >= this.sections.length) {
                            return;
                        }
                        float textOffset = (this.indexWidth - this.indexTextPaint.measureText(this.sections[i])) / 2.0F;
                        // baseline plus ascent is the label's top. Take bounds.top plus
                        // verticalMargin as 0, slotHeight as 10 and a text height of 14 px:
                        // labelOffset is -2, so label 0 spans -2 to 12. Label 1 would start at 8
                        // and is skipped, while label 2 starts at 18 and is drawn, so every second
                        // label shows.
                        float baseline = this.bounds.top + this.verticalMargin + i * slotHeight + labelOffset - this.indexTextPaint.ascent();
                        // Skip labels that would overlap the previously drawn one
                        if (baseline + this.indexTextPaint.ascent() > lastLabelBottom) {
                            paramCanvas.drawText(this.sections[i], this.bounds.left + textOffset, baseline, this.indexTextPaint);
                            lastLabelBottom = baseline + this.indexTextPaint.descent();
                        }
                    }
                }
            }
        }
        
        public float getIndexWidth() {
            return this.indexWidth;
        }
        
        /**
         * Only the shown state starts a fade; showing and hiding carry on as they are.
         */
        public void fadeOutIfVisible() {
            if (this.state == STATE_SHOWN) {
                setState(STATE_HIDING);
            }
        }
        
        /**
         * The old sizes are ignored: the bubble is centred in the new size, and the strip sits
         * against the new right edge.
         */
        public void onSizeChanged2(int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
            this.viewWidth = paramInt1;
            this.viewHeight = paramInt2;
            updateBounds(paramInt1, paramInt2);
        }
        
        /**
         * Returning true means the index consumed the event and the list does not see it.
         */
        public boolean onTouchEvent2(MotionEvent ev) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    // Once a drag has started, every move is consumed, even outside the strip;
                    // only moves inside it change the section and the selection.
                    if (this.dragging) {
                        if (isInside(ev.getX(), ev.getY())) {
                            this.currentSection = getSectionIndexForY(ev.getY());
                            this.listView.setSelection(this.indexer.getPositionForSection(this.currentSection));
                        }
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_DOWN:
                    // The index claims a down only if it is not hidden, has an indexer and the touch
                    // is inside the strip; otherwise the list handles it.
                    if (this.state == STATE_HIDDEN || this.indexer == null || !isInside(ev.getX(), ev.getY())) break;
                    // Setting shown clears any queued fade step, and alpha stays at whatever value
                    // it had.
                    setState(STATE_SHOWN);
                    this.dragging = true;
                    this.currentSection = getSectionIndexForY(ev.getY());
                    int position = this.indexer.getPositionForSection(this.currentSection);
                    // A position of -1 returns false so the list handles the down, while dragging
                    // stays set for the moves that follow.
                    if (position == -1) {
                        break;
                    }
                    this.listView.setSelection(position);
                    return true;
                case MotionEvent.ACTION_UP:
                    // Ending a drag clears the bubble and starts the hide delay. A plain up while
                    // shown also starts the delay, but the up is not consumed.
                    if (this.dragging) {
                        this.dragging = false;
                        this.currentSection = -1;
                        setState(STATE_HIDING);
                        return true;
                    }
                    if (this.state == STATE_SHOWN) {
                        setState(STATE_HIDING);
                        break;
                    }
                    break;
            }
            return false;
        }
        
        /**
         * Sections come only from a SectionIndexer adapter, and getSections() must return a
         * String[] for these casts. The observer reloads the sections on every data change. Each
         * call replaces the previous observer.
         */
        public void setAdapter2(Adapter paramAdapter) {
            // The old observer is unregistered first, so a replaced adapter no longer updates
            // these sections.
            if (this.observedAdapter != null) {
                this.observedAdapter.unregisterDataSetObserver(this.observer);
                this.observedAdapter = null;
            }
            // A null adapter, or one that is not a SectionIndexer, leaves indexer and sections
            // null. draw2 then shows only the strip background, and downs fall through to the
            // list.
            this.indexer = null;
            this.sections = null;
            if (paramAdapter instanceof SectionIndexer) {
                this.indexer = (SectionIndexer) paramAdapter;
                this.observer = new DataSetObserver() {
                    public void onChanged() {
                        sections = (String[]) indexer.getSections();
                    }
                    
                    public void onInvalidated() {
                        sections = (String[]) indexer.getSections();
                    }
                };
                paramAdapter.registerDataSetObserver(this.observer);
                this.observedAdapter = paramAdapter;
                this.sections = (String[]) this.indexer.getSections();
            }
            // With always-show set, each adapter change restarts the fade-in from alpha 0.
            if (IndexableListView.this.alwaysShowIndex) {
                setState(STATE_SHOWING);
            }
        }
        
        /**
         * The value is in pixels, unlike the dp defaults, and the bounds are rebuilt at once from
         * the list's current size.
         */
        public void setHorizontalMargin(int margin) {
            this.horizontalMargin = (float) margin;
            updateBounds(IndexableListView.this.getWidth(), IndexableListView.this.getHeight());
        }
        
        public void setVerticalMargin(int margin) {
            this.verticalMargin = (float) margin;
            updateBounds(IndexableListView.this.getWidth(), IndexableListView.this.getHeight());
        }
        
        public void setIndexWidth(int width) {
            this.indexWidth = (float) width;
            updateBounds(IndexableListView.this.getWidth(), IndexableListView.this.getHeight());
        }
        
        /**
         * Called from the list's gesture detector on every down. A hidden index starts to fade in,
         * and a hiding one returns to full alpha with a fresh 3000 ms delay.
         */
        public void onDown2() {
            if (state == STATE_HIDDEN) {
                setState(STATE_SHOWING);
            } else if (state == STATE_HIDING) {
                setState(STATE_HIDING);
            }
        }
        
        /**
         * Built with the no-argument Handler constructor, so it uses the looper of the thread that
         * creates the scroller. Each message is one 10 ms step. Showing moves alpha a fifth of the
         * way to 1 (0.2, 0.36, 0.488, ...), passes 0.9 on the 11th step and snaps to 1. Hiding
         * keeps four fifths each step (0.8, 0.64, ...), drops below 0.1 on the 11th step and snaps
         * to 0.
         */
        private Handler handler = new Handler() {
            
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (state) {
                    case STATE_SHOWING:
                        alpha = (float) (alpha + (1.0F - alpha) * 0.2);
                        if (alpha > 0.9) {
                            alpha = 1.0f;
                            setState(STATE_SHOWN);
                        }
                        listView.invalidate();
                        // When this step reached shown, setState had already cleared the queue,
                        // but this call still posts one more message. That message finds the state
                        // shown and switches to hiding, so the index starts fading about 3 s after
                        // it fully appears unless a touch resets it.
                        scheduleFade(10);
                        return;
                    case STATE_HIDING:
                        alpha = (float) ((double) alpha - (double) alpha * 0.2D);
                        if (alpha < 0.1) {
                            alpha = 0.0f;
                            setState(STATE_HIDDEN);
                        }
                        listView.invalidate();
                        // Once hidden is reached, the extra message posted here matches no case,
                        // which ends the loop.
                        scheduleFade(10);
                        return;
                    case STATE_SHOWN:
                        setState(STATE_HIDING);
                        return;
                }
            }
        };
    }
    
    public IndexableListView(Context paramContext) {
        super(paramContext);
    }
    
    public IndexableListView(Context paramContext, AttributeSet attrs) {
        super(paramContext, attrs);
    }
    
    public IndexableListView(Context paramContext, AttributeSet paramAttributeSet, int defStyle) {
        super(paramContext, paramAttributeSet, defStyle);
    }
    
    public boolean isIndexAlwaysVisible() {
        return this.alwaysShowIndex;
    }
    
    /**
     * The index is drawn after the list so it sits on top of the rows.
     */
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (this.indexScroller != null) {
            this.indexScroller.draw2(canvas);
        }
    }
    
    public float getIndexScrollerWidth() {
        if (this.indexScroller != null) {
            return this.indexScroller.getIndexWidth();
        }
        return 0.0f;
    }
    
    public boolean isFastScrollEnabled() {
        return this.fastScroll;
    }
    
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (this.indexScroller != null) {
            this.indexScroller.onSizeChanged2(w, h, oldw, oldh);
        }
    }
    
    public boolean onTouchEvent(MotionEvent ev) {
        // The index sees each event first; when it consumes one, neither ListView nor the gesture
        // detector gets it.
        if (this.indexScroller != null && this.indexScroller.onTouchEvent2(ev)) {
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                requestLayout();
            }
            return true;
        }
        // The detector is built on the first event the index does not consume; its onDown wakes a
        // hidden index or refreshes a hiding one, and the event still reaches ListView below.
        if (this.gestureDetector == null) {
            this.gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
                public boolean onDown(MotionEvent e) {
                    if (indexScroller != null) {
                        indexScroller.onDown2();
                    }
                    return super.onDown(e);
                }
            });
        }
        this.gestureDetector.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }
    
    /**
     * Call setIndexAlwaysVisible before enabling, because the scroller constructor reads the flag
     * once through setAdapter2 and also picks up the list's current adapter. Before layout
     * getWidth() returns 0, and the real bounds arrive with the next onSizeChanged.
     */
    public void setFastScrollEnabled(boolean enabled) {
        this.fastScroll = enabled;
        if (enabled) {
            if (this.indexScroller == null) {
                this.indexScroller = new IndexScroller(getContext(), this);
                this.indexScroller.onSizeChanged2(getWidth(), getHeight(), getWidth(), getHeight());
            }
        } else if (this.indexScroller != null) {
            // The reference is dropped right after the fade starts, and draw skips a null
            // scroller, so the index disappears at once.
            this.indexScroller.fadeOutIfVisible();
            this.indexScroller = null;
        }
    }
    
    /**
     * Only stores the flag; it takes effect at the next setAdapter2 or state change.
     */
    public void setIndexAlwaysVisible(boolean paramBoolean) {
        this.alwaysShowIndex = paramBoolean;
    }
    
    public void setIndexScrollerHorizontalMargin(int paramInt) {
        if (this.indexScroller != null) {
            this.indexScroller.setHorizontalMargin(paramInt);
        }
    }
    
    public void setIndexScrollerVerticalMargin(int paramInt) {
        if (this.indexScroller != null) {
            this.indexScroller.setVerticalMargin(paramInt);
        }
    }
    
    public void setIndexScrollerWidth(int paramInt) {
        if (this.indexScroller != null) {
            this.indexScroller.setIndexWidth(paramInt);
        }
    }
    
    /**
     * The scroller gets the adapter as passed in and reads its sections only when it is a
     * SectionIndexer.
     */
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        if (this.indexScroller != null) {
            this.indexScroller.setAdapter2(adapter);
        }
    }
}
