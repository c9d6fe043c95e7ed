package com.qmuiteam.qmui.arch;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for QMUI's QMUIFragment (QMUI is not served): only what this app uses. A page shown
 * in a {@link QMUIFragmentActivity}: it builds its view once with {@link #onCreateView()} and keeps
 * it while it is on the back stack, starts other pages with {@link #startFragment(QMUIFragment)},
 * and, when {@link #canDragBack()} allows, is dragged back from the left edge to the page beneath.
 */
public abstract class QMUIFragment extends Fragment {

    private View mCacheView;

    /** Builds the page's view (QMUIFragment's onCreateView()). */
    protected abstract View onCreateView();

    /** How far left the page beneath starts when this one is dragged back, in pixels. */
    protected int backViewInitOffset() {
        return 0;
    }

    /** Whether this page can be dragged back from the left edge. */
    protected boolean canDragBack() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mCacheView == null) {
            mCacheView = new SwipeBackLayout(getContext(), onCreateView());
        } else if (mCacheView.getParent() != null) {
            ((ViewGroup) mCacheView.getParent()).removeView(mCacheView);
        }
        return mCacheView;
    }

    /** Starts another page in this activity (QMUIFragment's startFragment). */
    public void startFragment(QMUIFragment fragment) {
        ((QMUIFragmentActivity) getActivity()).startFragment(fragment);
    }

    /** Goes back to the page beneath. */
    public void popBackStack() {
        ((QMUIFragmentActivity) getActivity()).popBackStack();
    }

    /** The view of the page beneath this one on the back stack, if it has one. */
    private View pageBeneath() {
        FragmentManager fm = getFragmentManager();
        int count = fm == null ? 0 : fm.getBackStackEntryCount();
        if (count < 2) {
            return null;
        }
        Fragment f = fm.findFragmentByTag(fm.getBackStackEntryAt(count - 2).getName());
        return f instanceof QMUIFragment ? ((QMUIFragment) f).mCacheView : null;
    }

    /** Holds the page and lets it be dragged right from the left edge to go back. */
    private class SwipeBackLayout extends FrameLayout {
        private final View content;
        private final ViewDragHelper dragHelper;
        private View beneath;

        SwipeBackLayout(Context context, View content) {
            super(context);
            this.content = content;
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
                @Override
                public boolean tryCaptureView(View child, int pointerId) {
                    return false;
                }

                @Override
                public void onEdgeDragStarted(int edgeFlags, int pointerId) {
                    dragHelper.captureChildView(SwipeBackLayout.this.content, pointerId);
                }

                @Override
                public void onViewCaptured(View capturedChild, int activePointerId) {
                    ViewGroup parent = (ViewGroup) getParent();
                    View view = pageBeneath();
                    if (parent != null && view != null && view.getParent() == null) {
                        beneath = view;
                        parent.addView(beneath, 0);
                        beneath.setTranslationX(-backViewInitOffset());
                    }
                }

                @Override
                public int getViewHorizontalDragRange(View child) {
                    return getWidth();
                }

                @Override
                public int clampViewPositionHorizontal(View child, int left, int dx) {
                    return Math.max(0, Math.min(left, getWidth()));
                }

                @Override
                public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                    if (beneath != null && getWidth() > 0) {
                        beneath.setTranslationX(-backViewInitOffset() * (1f - (float) left / getWidth()));
                    }
                }

                @Override
                public void onViewReleased(View releasedChild, float xvel, float yvel) {
                    boolean back = xvel > 0 || (xvel == 0 && releasedChild.getLeft() > getWidth() / 2);
                    dragHelper.settleCapturedViewAt(back ? getWidth() : 0, 0);
                    invalidate();
                }

                @Override
                public void onViewDragStateChanged(int state) {
                    if (state != ViewDragHelper.STATE_IDLE) {
                        return;
                    }
                    if (beneath != null) {
                        beneath.setTranslationX(0);
                        ((ViewGroup) beneath.getParent()).removeView(beneath);
                        beneath = null;
                    }
                    if (SwipeBackLayout.this.content.getLeft() >= getWidth() && getWidth() > 0) {
                        popBackStack();
                    }
                }
            });
            dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return canDragBack() ? dragHelper.shouldInterceptTouchEvent(ev) : super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (!canDragBack()) {
                return super.onTouchEvent(event);
            }
            dragHelper.processTouchEvent(event);
            return true;
        }

        @Override
        public void computeScroll() {
            if (dragHelper.continueSettling(true)) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        }
    }
}
