/*
 * Shows a full-screen wallpaper slideshow and two focusable action buttons. getMovieUrlWallpers
 * takes a JSON list of wallpapers from the network or from a SharedPreferences cache and stores it
 * in datas. It then trims and refills a local download folder and starts a Handler loop that shows
 * the next local image every 20 seconds. Each image loads into one of a small pool of ImageViews,
 * moves to the top of the view stack and fades in, and registered listeners are told which
 * wallpaper is showing. The buttons are added to the parent given by setIconParentView when this
 * view is attached, so that parent must be set before attaching, and they are removed again on
 * detach.
 */
package com.dalsaria.tvlauncher.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.bean.MovieWallper;
import com.dalsaria.tvlauncher.listner.OnSetFocusedViewListner;
import com.dalsaria.tvlauncher.util.Axis;
import com.dalsaria.tvlauncher.util.OkHttpManager;
import com.dalsaria.tvlauncher.util.SDUtil;
import com.dalsaria.tvlauncher.util.UIFactory;
import com.dalsaria.www.cache.CacheMannager;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.google.gson.Gson;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class MovieWallperView extends RelativeLayout implements View.OnFocusChangeListener {
    /**
     * Runs every timed task: the slideshow loop, the click debounce reset and the posted fade-ins.
     * Several methods empty it all at once with removeCallbacksAndMessages(null).
     */
    private Handler handler = new Handler();
    private Context context;
    private RelativeLayout rlChange;
    private RelativeLayout rlPlay;
    private RelativeLayout.LayoutParams matchLayoutParams;
    private TextView tvPlayAction;
    private TextView tvChangeAction;
    /**
     * Click debounce flag. A click sets it and isLoadingRunnable clears it 200 ms later;
     * startChangeMovie and setIsAnimationing also write it.
     */
    private boolean isLoadingFile;


    /**
     * Starts at -1 so that the first increment in changeMovieRunnable selects index 0.
     */
    private int curMovieIndex = -1;
    /**
     * 20 * 1000 = 20000 ms between wallpaper switches.
     */
    private int MOVIE_SHOW_DURATION = 20 * 1000;


    private ArrayList<MovieWallper> datas;
    private SimpleImageLoadingListener loadingListener;
    private SimpleImageLoadingListener loadingErrorListener;
    private OnMovieChangedListner onMovieChangeListner;
    private RelativeLayout iconParentView;
    private OnSetFocusedViewListner setFocusedViewListner;
    private ImageView secondImageView;
    private ImageView firstImageView;

    /**
     * Pool of wallpaper ImageViews. setInUsed marks at most one holder as in use, and that holder
     * is the one being shown.
     */
    private ArrayList<ImageHolder> imageHolders = new ArrayList<>();


    public MovieWallperView(Context context) {
        super(context);
        initData(context);
    }

    private void initData(Context context) {
        this.context = context;
        datas = new ArrayList<>();
        // Created here because both button click handlers post it to clear the debounce flag.
        isLoadingRunnable = new Runnable() {
            @Override
            public void run() {
                isLoadingFile = false;
            }
        };
        matchLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        dataSp = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        firstImageView = new ImageView(context);
        firstImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        secondImageView = new ImageView(context);
        secondImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        rlChange = new RelativeLayout(context);
        rlChange.setId(R.id.rl_change_movie);
        rlPlay = new RelativeLayout(context);
        rlPlay.setId(R.id.rl_play_movie);
        // Stays hidden until the first image finishes loading in a loading listener.
        setVisibility(INVISIBLE);
    }


    /**
     * Does nothing unless iconParentView was set. It can run again on each attach: a button is
     * added only while it has no parent, and its content is inflated only while it has no
     * children.
     */
    private void addIconView(Context context) {
        if (iconParentView != null) {
            rlChange.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignores clicks while the flag is set. With a click at 0 ms, a click at 150
                    // ms is dropped and one at 250 ms goes through.
                    if (!isLoadingFile) {
                        if (onMovieChangeListner != null) {
                            onMovieChangeListner.onChangeMovieClick();
                        }
                        isLoadingFile = true;
                        handler.removeCallbacks(isLoadingRunnable);
                        handler.postDelayed(isLoadingRunnable, 200);
                    }
                }
            });
            if (rlChange.getParent() == null) {
                iconParentView.addView(rlChange);
            }
            UIFactory.setRelativeLayoutMargin(rlChange, 0, 320, 86, 0, 109, 119, new int[]{RelativeLayout.ALIGN_PARENT_RIGHT});
            if (rlChange.getChildCount() == 0) {
                getItemView(context, rlChange, R.drawable.ic_index_changeanother, "换一部");
            }
            // Pointing up-focus at the button itself keeps D-pad Up from moving focus off it.
            rlChange.setNextFocusUpId(rlChange.getId());
            rlChange.setNextFocusRightId(View.NO_ID);
            rlChange.setBackgroundResource(R.drawable.theme_unfocused_movie);
            rlChange.setFocusable(true);
            rlChange.setOnFocusChangeListener(this);

            rlPlay.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isLoadingFile) {
                        if (onMovieChangeListner != null) {
                            onMovieChangeListner.onPlayMovieClick();
                        }
                        isLoadingFile = true;
                        handler.removeCallbacks(isLoadingRunnable);
                        handler.postDelayed(isLoadingRunnable, 200);
                    }
                }
            });

            if (rlPlay.getParent() == null) {
                iconParentView.addView(rlPlay);
            }

            // Places the play button to the left of the change button through a LEFT_OF rule. The
            // rule works only because both buttons are added to the same parent.
            UIFactory.setRelativeLayoutMargin(rlChange.getId(), rlPlay, 0, 320, -20, 0, 109, 119, new int[]{RelativeLayout.LEFT_OF});
            if (rlPlay.getChildCount() == 0) {
                getItemView(context, rlPlay, R.drawable.ic_index_play, "立即播放");
            }
            rlPlay.setNextFocusUpId(rlPlay.getId());
            rlPlay.setBackgroundResource(R.drawable.theme_unfocused_movie);
            rlPlay.setFocusable(true);
            rlPlay.setOnFocusChangeListener(this);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (v.getId() == R.id.rl_play_movie) {
                v.setPadding(Axis.scale(38), Axis.scale(43), 0, 0);
                if (bitmapNetRlPlay != null) {
                    rlPlay.setBackgroundDrawable(new BitmapDrawable(bitmapNetRlPlay));
                } else {
                    rlPlay.setBackgroundResource(R.drawable.theme_focused_movie);
                }
                ViewGroup.LayoutParams layoutParams = rlPlay.getLayoutParams();
                layoutParams.width = Axis.scale(222);
                layoutParams.height = Axis.scale(119);
                rlPlay.setLayoutParams(layoutParams);
                tvPlayAction.setVisibility(VISIBLE);
            } else {
                v.setPadding(Axis.scale(35), Axis.scale(43), 0, 0);
                if (bitmapNetRlChange != null) {
                    rlChange.setBackgroundDrawable(new BitmapDrawable(bitmapNetRlChange));
                } else {
                    rlChange.setBackgroundResource(R.drawable.theme_focused_movie);
                }
                ViewGroup.LayoutParams layoutParams2 = rlChange.getLayoutParams();
                layoutParams2.width = Axis.scale(184);
                layoutParams2.height = Axis.scale(119);
                rlChange.setLayoutParams(layoutParams2);
                tvChangeAction.setVisibility(VISIBLE);
            }

        } else {
            // The left padding of 39 on blur matches the value getItemView sets first; focus uses
            // 38 or 35 instead.
            v.setPadding(Axis.scale(39), Axis.scale(43), 0, 0);
            if (v.getId() == R.id.rl_play_movie) {
                rlPlay.setBackgroundResource(R.drawable.theme_unfocused_movie);
                tvPlayAction.setVisibility(GONE);
                ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                layoutParams.width = Axis.scale(109);
                layoutParams.height = Axis.scale(119);
                v.setLayoutParams(layoutParams);
            } else {
                rlChange.setBackgroundResource(R.drawable.theme_unfocused_movie);
                tvChangeAction.setVisibility(GONE);
                ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                layoutParams.width = Axis.scale(109);
                layoutParams.height = Axis.scale(119);
                v.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Both stay null until setIconBitmap is called; while null, the focused state falls back to
     * theme_focused_movie.
     */
    private Bitmap bitmapNetRlPlay;
    private Bitmap bitmapNetRlChange;

    /**
     * Takes effect the next time a button gains focus; a button that already has focus is not
     * redrawn.
     */
    public void setIconBitmap(Bitmap bitmapNetRlPlay, Bitmap bitmapNetRlChange) {
        this.bitmapNetRlPlay = bitmapNetRlPlay;
        this.bitmapNetRlChange = bitmapNetRlChange;
    }

    /**
     * Chooses the branch by the parent's id; any other id adds nothing. The layout is inflated
     * without attaching and then added by hand, and its TextView is kept in a field that
     * onFocusChange later shows or hides.
     */
    private void getItemView(Context context, ViewGroup parent, int ivMovieActionResource, String tvAction) {
        switch (parent.getId()) {
            case R.id.rl_play_movie:
                final View itemPlay = LayoutInflater.from(context).inflate(R.layout.btn_index_movie, parent, false);
                final ImageView ivPlayMovieAction = (ImageView) itemPlay.findViewById(R.id.iv_movie_action);
                ivPlayMovieAction.setImageResource(ivMovieActionResource);
                parent.addView(itemPlay);
                parent.setPadding(Axis.scale(39), Axis.scale(43), 0, 0);
                tvPlayAction = (TextView) itemPlay.findViewById(R.id.tv_movie_action);
                UIFactory.setRelativeLayoutMargin(tvPlayAction, 2, -3, 0, 0);
                tvPlayAction.setTextSize(Axis.scaleTextSize(27));
                tvPlayAction.setTextColor(Color.WHITE);
                tvPlayAction.setText(tvAction);
                tvPlayAction.setVisibility(GONE);
                break;
            case R.id.rl_change_movie:
                final View itemPlay1 = LayoutInflater.from(context).inflate(R.layout.btn_index_movie, parent, false);
                final ImageView ivChangeMovieAction = (ImageView) itemPlay1.findViewById(R.id.iv_movie_action);
                ivChangeMovieAction.setImageResource(ivMovieActionResource);
                parent.addView(itemPlay1);
                parent.setPadding(Axis.scale(39), Axis.scale(43), 0, 0);
                tvChangeAction = (TextView) itemPlay1.findViewById(R.id.tv_movie_action);
                UIFactory.setRelativeLayoutMargin(tvChangeAction, 0, -3, 0, 0);
                tvChangeAction.setTextSize(Axis.scaleTextSize(27));
                tvChangeAction.setTextColor(Color.WHITE);
                tvChangeAction.setText(tvAction);
                tvChangeAction.setVisibility(GONE);
                break;
        }


    }

    public void setIconFocused(boolean isFocuseable) {
        if (rlPlay != null && rlChange != null) {
            rlChange.setFocusable(isFocuseable);
            rlPlay.setFocusable(isFocuseable);
        }
    }

    public void setIconParentView(RelativeLayout iconParentView) {
        this.iconParentView = iconParentView;
    }


    private Runnable isLoadingRunnable;
    private SharedPreferences dataSp;

    /**
     * Removing and re-adding the in-use ImageView makes it the last child, so it draws above the
     * previous wallpaper. The old image therefore stays visible underneath while the new one fades
     * in from alpha 0.2.
     */
    public void resetMovieImageViews() {
        for (ImageHolder imageHolder : imageHolders) {
            if (imageHolder.isInUsed) {
                removeView(imageHolder.ivMovieWallper);
                addView(imageHolder.ivMovieWallper, matchLayoutParams);
            }
        }
    }

    public View getFocusedRightView() {
        return rlPlay;
    }

    public View getFocusedTopView() {
        return rlChange;
    }


    /**
     * Set while a fetch-and-sync is running so that overlapping calls to getMovieUrlWallpers do
     * nothing.
     */
    private boolean isDownLoadingToLocal;

    /**
     * isDownLoadingToLocal lets only one fetch-and-sync run at a time. It is cleared when
     * resetLocalWallpers reaches its end or fails.
     */
    public void getMovieUrlWallpers(boolean isFromNet) {
        if (!isDownLoadingToLocal) {
            isDownLoadingToLocal = true;
            final String local_movies = getLocalMovies();

            // Goes to the network when asked to or when nothing is cached yet; otherwise it works
            // only from the cached JSON.
            if (isFromNet || TextUtils.isEmpty(local_movies)) {
                    OkHttpManager.get(null, "http://launcher.example/Admin/Thirdpart/bizhi/", new OkHttpManager.OkHttpCallback() {
                        @Override
                        public void onError(String error) {
                            // On a network error the cached string is used instead. If that string
                            // is empty, new JSONArray throws, and the catch clears the busy flag
                            // so a later call can try again.
                            try {
                                resetLocalWallpers(local_movies);
                            } catch (Exception e) {
                                isDownLoadingToLocal = false;
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onSuccess(String response) {
                            try {
                                // The response is cached once it has been parsed, so the next
                                // start can work offline.
                                resetLocalWallpers(response);
                                setLocalMovies(response);
                            } catch (Exception e) {
                                isDownLoadingToLocal = false;
                                e.printStackTrace();
                            }
                        }
                    }, true);
            } else {
                // Cache-only path. Malformed cached JSON throws before datas is touched, so the
                // list shown before stays in place.
                try {
                    resetLocalWallpers(local_movies);
                } catch (JSONException e) {
                    isDownLoadingToLocal = false;
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Parses every array element into a MovieWallper with Gson and collects the local file name
     * for each image. All parsing happens before datas is replaced, so a parse error leaves datas
     * unchanged. The method then deletes stale files, asks OkHttpManager for each download and
     * starts the slideshow at once.
     */
    private void resetLocalWallpers(String showedWallpers) throws JSONException {
        Gson gson = new Gson();
        JSONArray jsonArray = new JSONArray(showedWallpers);
        ArrayList<MovieWallper> wallpers = new ArrayList<MovieWallper>();
        ArrayList<String> wallperUrls = new ArrayList<String>();
        for (int i = 0; i < jsonArray.length(); i++) {
            MovieWallper movieWallper = gson.fromJson(jsonArray.optString(i), MovieWallper.class);
            wallpers.add(movieWallper);
            wallperUrls.add(OkHttpManager.getFileName(movieWallper.image));
        }
        datas.clear();
        datas.addAll(wallpers);
        String movieWallperDir = SDUtil.getMovieWallperDir();

        File file = new File(movieWallperDir);
        File[] files = file.listFiles();
        // listFiles returns null when the folder does not exist or cannot be read, so the cleanup
        // step is skipped.
        if (files != null) {
            for (File localFile : files) {
                // Files are matched only by name. With a list of a.jpg and b.jpg and a folder
                // holding a.jpg and c.jpg, only c.jpg is deleted.
                if (!wallperUrls.contains(localFile.getName())) {
                    localFile.delete();
                }
            }
        }

        for (MovieWallper movieWallper : datas) {
            OkHttpManager.downloadInCurrentThreaOnlyName(movieWallper.image, movieWallperDir, new OkHttpManager.ProgressCallback() {

                @Override
                protected void onProgressChanged(float progress, long networkSpeed) {

                }

                @Override
                public void onDownloadFinish(String path) {

                }

                @Override
                public void onDownloadError(String errMsg) {

                }
            });
        }
        isDownLoadingToLocal = false;
        startChangeMovie(false);
    }

    /**
     * Returns false and schedules nothing when datas is empty. Otherwise it builds
     * changeMovieRunnable once, drops every pending handler task and posts the runnable, right
     * away unless isDelay is true. All callers shown pass false.
     */
    private boolean startChangeMovie(boolean isDelay) {
        isLoadingFile = false;
        boolean isSuccess = false;
        if (datas.size() > 0) {
            isSuccess = true;
            if (changeMovieRunnable == null) {
                changeMovieRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (datas.size() > 0) {
                            // When the "sp_movie_switch" preference is false, the runnable reports
                            // null to the listener, hides this view and does not post itself
                            // again, so the loop stops until startChangeMovie runs again.
                            if (dataSp.getBoolean("sp_movie_switch", true)) {
                                // While paused, no image is loaded, but the runnable still posts
                                // itself again below.
                                if (!isPausing) {
                                    // Wraps around: with 3 wallpapers, index 2 becomes 3 and is
                                    // reset to 0.
                                    curMovieIndex++;
                                    if (curMovieIndex >= datas.size()) {
                                        curMovieIndex = 0;
                                    }
                                    File file = new File(SDUtil.getMovieWallperDir(), OkHttpManager.getFileName(datas.get(curMovieIndex).image));
                                    if (loadingListener == null) {
                                        initImageLoadListner();
                                    }
                                    // setInUsed clears the mark on every other holder, so
                                    // getUsedHolder in the callbacks returns this new view.
                                    ImageHolder newHolder = getNewHolder();
                                    newHolder.setInUsed();
                                    CacheMannager.getInstance().loadImage("file://" + file.getAbsolutePath(), newHolder.ivMovieWallper, loadingListener);
                                }
                                handler.postDelayed(this, MOVIE_SHOW_DURATION);
                            } else {
                                if (onMovieChangeListner != null) {
                                    onMovieChangeListner.onMovieChanged(null);
                                }
                                if (getVisibility() != GONE) {
                                    setVisibility(GONE);
                                }
                            }
                        }
                    }
                };
            }
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(changeMovieRunnable, isDelay ? MOVIE_SHOW_DURATION : 0);
        }
        return isSuccess;
    }

    /**
     * Builds two listeners. The first handles local files and, on failure, loads the remote image
     * URL of the same wallpaper into the in-use view. The second handles that remote load; its
     * failure method only calls super, so a failed fallback is not retried again.
     */
    private void initImageLoadListner() {
        this.loadingListener = new SimpleImageLoadingListener() {
            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                super.onLoadingFailed(imageUri, view, failReason);
                Log.d("MovieWallperView", "loadFailed---------------");
                // Guards the index in case datas was replaced by a shorter list while the image
                // was loading.
                if (datas != null && datas.size() > curMovieIndex) {
                    CacheMannager.getInstance().loadImage(datas.get(curMovieIndex).image, getUsedHolder().ivMovieWallper, loadingErrorListener);
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                // Posts the view changes to the handler's thread, since the image loader reports
                // back through this callback.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (getVisibility() != VISIBLE) {
                            setVisibility(VISIBLE);
                        }
                        // A null bitmap hides the whole view again, even though it was made
                        // visible just above.
                        if (loadedImage == null) {
                            setVisibility(INVISIBLE);
                        }
                        resetMovieImageViews();
                        startAnimation(getUsedHolder().ivMovieWallper);
                        // The size check keeps datas.get in range if the list shrank before this
                        // task ran.
                        if (onMovieChangeListner != null && datas != null && datas.size() > curMovieIndex) {
                            onMovieChangeListner.onMovieChanged(datas.get(curMovieIndex));
                        }
                    }
                });
            }

        };

        this.loadingErrorListener = new SimpleImageLoadingListener() {
            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                super.onLoadingFailed(imageUri, view, failReason);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (getVisibility() != VISIBLE)
                            setVisibility(VISIBLE);
                        if (loadedImage == null){
                            setVisibility(INVISIBLE);
                        }
                        resetMovieImageViews();
                        startAnimation(getUsedHolder().ivMovieWallper);
                        if (onMovieChangeListner != null && datas != null && datas.size() > curMovieIndex) {
                            onMovieChangeListner.onMovieChanged(datas.get(curMovieIndex));
                        }
                    }
                });
            }

        };
    }


    public void setSetFocusedViewListner(OnSetFocusedViewListner setFocusedViewListner) {
        this.setFocusedViewListner = setFocusedViewListner;
    }

    /**
     * Shows the next wallpaper straight away and restarts the 20-second timer. Returns false when
     * there is nothing to show.
     */
    public boolean goNext() {
        return startChangeMovie(false);
    }

    /**
     * Lets a caller block or allow button clicks through the same flag the debounce uses.
     */
    public void setIsAnimationing(boolean isAnimationing) {
        this.isLoadingFile = isAnimationing;
    }

    private boolean isPausing;
    private Runnable changeMovieRunnable;

    /**
     * Clears the pause flag and shows the next wallpaper at once.
     */
    public void onResume() {
        isPausing = false;
        startChangeMovie(false);
    }

    /**
     * Stops the loop and every other pending handler task; onResume restarts the loop.
     */
    public void onPause() {
        isPausing = true;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        onAttached();
    }

    /**
     * Adds the buttons to the external parent and reports their ids to the focus listener as the
     * up and right targets.
     */
    private void onAttached() {
        addIconView(context);

        if (setFocusedViewListner != null) {
            setFocusedViewListner.onSetUpFocousedView(rlChange.getId());
            setFocusedViewListner.onSetRightFocousedView(rlPlay.getId());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        onDetached();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Undoes onAttached: it removes the buttons, reports -1 for both focus targets and stops all
     * handler work.
     */
    private void onDetached() {
        if (iconParentView != null) {
            iconParentView.removeView(rlChange);
            iconParentView.removeView(rlPlay);
        }

        if (setFocusedViewListner != null) {
            setFocusedViewListner.onSetUpFocousedView(-1);
            setFocusedViewListner.onSetRightFocousedView(-1);
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            // Dropping the runnable makes the next startChangeMovie build a fresh one.
            changeMovieRunnable = null;
        }
    }

    public void setOnMovieChangeListner(OnMovieChangedListner onMovieChangeListner) {
        this.onMovieChangeListner = onMovieChangeListner;
    }

    /**
     * onMovieChanged receives null when the slideshow switch is turned off, and otherwise the
     * wallpaper that just finished loading.
     */
    public interface OnMovieChangedListner {
        void onMovieChanged(MovieWallper playingMovie);

        void onChangeMovieClick();

        void onPlayMovieClick();
    }

    private ObjectAnimator objectAnimator;

    /**
     * Cancels any running fade first so two animations never drive the same alpha. Each fade runs
     * alpha from 0.2 to 1 over 800 ms.
     */
    private void startAnimation(View view) {
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }

        PropertyValuesHolder p1 = PropertyValuesHolder.ofFloat("alpha", 0.2f, 1f);
        objectAnimator = ObjectAnimator.ofPropertyValuesHolder(
                view, p1
        ).setDuration(800);
        objectAnimator.setInterpolator(new EaseOutCubicInterpolator());
        objectAnimator.start();
    }

    /**
     * Ease-out cubic curve f(t) = (t - 1)^3 + 1. It gives f(0) = 0, f(0.5) = 0.875 and f(1) = 1,
     * so most of the fade happens early.
     */
    public class EaseOutCubicInterpolator implements Interpolator {

        public EaseOutCubicInterpolator() {
        }

        @Override
        public float getInterpolation(float input) {
            return (float) (Math.pow(input - 1, 3) + 1);
        }
    }

    /**
     * Returns the raw JSON cached by setLocalMovies, or an empty string if nothing has been saved
     * yet.
     */
    private String getLocalMovies() {
        SharedPreferences movie_data_file = context.getSharedPreferences("movie_data_file", Context.MODE_PRIVATE);
        return movie_data_file.getString("local_movies", "");
    }

    private void setLocalMovies(String local_movies) {
        SharedPreferences movie_data_file = context.getSharedPreferences("movie_data_file", Context.MODE_PRIVATE);
        movie_data_file.edit().putString("local_movies", local_movies).apply();

    }


    /**
     * Reuses the first holder that is not in use and creates one only when all are in use. Because
     * at most one holder is ever in use, the pool grows to two views that take turns.
     */
    private ImageHolder getNewHolder() {
        for (ImageHolder imageHolder : imageHolders) {
            if (!imageHolder.isInUsed) {
                return imageHolder;
            }
        }
        ImageHolder imageHolder = new ImageHolder();
        imageHolders.add(imageHolder);
        return imageHolder;
    }

    /**
     * Returns the holder currently shown. If none is marked, it creates a new one and marks it, so
     * callers always get a view.
     */
    private ImageHolder getUsedHolder() {
        for (ImageHolder imageHolder : imageHolders) {
            if (imageHolder.isInUsed) {
                return imageHolder;
            }
        }
        ImageHolder imageHolder = new ImageHolder();
        imageHolders.add(imageHolder);
        imageHolder.setInUsed();
        return imageHolder;
    }

    private class ImageHolder {
        boolean isInUsed;
        ImageView ivMovieWallper;

        public ImageHolder() {
            ivMovieWallper = new ImageView(context);
        }

        /**
         * Keeps the rule that only one holder is in use: it clears the flag on all others before
         * setting its own.
         */
        public void setInUsed() {

            for (ImageHolder imageHolder : imageHolders) {
                if (imageHolder != this) {
                    imageHolder.isInUsed = false;
                }
            }
            isInUsed = true;
        }


    }
}
