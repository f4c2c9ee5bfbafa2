/*
 * Shows the apps in fApps as a grid in a dialog, moves a highlight image over the selected cell,
 * and on a click saves the chosen package name and the cell's screen position in the "kenwei"
 * preferences before closing. onKey sees each key before the grid handles it and records the last
 * D-pad direction in keyEven. The selection listener reads keyEven to choose between scrolling the
 * grid by one row and animating the highlight to the new cell. FthisX and FthisY keep where the
 * previous animation left the highlight, so each animation starts from there. When the grid's
 * entry animation ends, the first cell is selected and the highlight is sized.
 */
package com.dalsaria.tvlauncher.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaria.tvlauncher.adapter.folderAdapter;
import com.dalsaria.tvlauncher.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class KuaiJieFangShiDialog extends Dialog implements View.OnKeyListener {
	Context context;
	private GridView mGrid;
	private int width;
	private int height;
	private ArrayList<HashMap<String, Object>> fApps;
	private ImageView fthis;
	/**
	 * Offset where the highlight was last animated to, relative to its layout position; each
	 * selection animates from here to the new cell and then stores the new offset.
	 */
	private float FthisX = 0;
	private float FthisY = 0;

	/**
	 * Key code of the last D-pad press seen by onKey with repeat count 0, or 0 before any press; a
	 * held key keeps the value from its first event.
	 */
	private int keyEven = 0;
	/**
	 * Appended to "kenwei" to form the preference key a click writes, so dialogs built with
	 * different values write different entries.
	 */
	private int KenWeiHao = 0;
	private int densityDpi;

	/**
	 * Only stores its arguments; width, height and densityDpi reach the adapter in onCreate, and
	 * any entry of fApps that is clicked must hold a "pkg" value.
	 */
	public KuaiJieFangShiDialog(Context context, int theme,
			ArrayList<HashMap<String, Object>> fApps, int width, int height,
			int KenWeiHao, int densityDpi) {
		super(context, theme);
		this.context = context;
		this.width = width;
		this.height = height;
		this.fApps = fApps;
		this.KenWeiHao = KenWeiHao;
		this.densityDpi = densityDpi;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.folderialog);
		TextView tishi = (TextView) findViewById(R.id.tishi);
		tishi.setVisibility(View.GONE);
		mGrid = (GridView) findViewById(R.id.apps_list);
		fthis = (ImageView) findViewById(R.id.fthis);

		mGrid.setAdapter(new folderAdapter(context, fApps, this.width,
				this.height, densityDpi, false, false));
		mGrid.setOnItemClickListener(listener);
		mGrid.setOnKeyListener(this);

		mGrid.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The highlight takes the selected cell's size before it moves, so cells of
				// different sizes are covered exactly.
				RelativeLayout.LayoutParams ps = (RelativeLayout.LayoutParams) fthis
						.getLayoutParams();
				ps.width = view.getWidth();
				ps.height = view.getHeight();
				fthis.setLayoutParams(ps);
				fthis.setVisibility(View.VISIBLE);

				// number of items in the last visible row (5 per row)
				int hangGe = 0;
				// With last visible position 12, (12 + 1) % 5 = 3, so hangGe is 3; with 14, 15 % 5
				// = 0, so a full row of 5 is used instead.
				if ((mGrid.getLastVisiblePosition() + 1) % 5 == 0) {
					hangGe = 5;
				} else {
					hangGe = (mGrid.getLastVisiblePosition() + 1) % 5 == 0 ? 5
							: (mGrid.getLastVisiblePosition() + 1) % 5;

				}

				try {
					// DOWN scrolls one row (cell height plus vertical spacing, over 100 ms)
					// instead of moving the highlight once the selection is past the first ten
					// visible positions and items remain below; e.g. first visible 0, selected 10
					// > 9.
					if (mGrid.getSelectedItemPosition() > mGrid
							.getFirstVisiblePosition() + 9
							&& mGrid.getLastVisiblePosition() < mGrid.getCount() - 1
							&& keyEven == KeyEvent.KEYCODE_DPAD_DOWN) {
						mGrid.smoothScrollBy(
								view.getHeight() + mGrid.getVerticalSpacing(),
								100);

					} else if (keyEven == KeyEvent.KEYCODE_DPAD_UP
							&& mGrid.getFirstVisiblePosition() != 0
							&& mGrid.getSelectedItemPosition() <= mGrid
									.getLastVisiblePosition() - (hangGe + 5)) {
						mGrid.smoothScrollBy(-(view.getHeight() + mGrid
								.getVerticalSpacing()), 100);

					} else {
						// Centres the highlight on the cell: the target x is the cell's middle
						// minus half the highlight width, e.g. a cell spanning 200 to 400 with a
						// 200-wide highlight gives 300 - 100 = 200.
						TranslateAnimation translateAnimation = new TranslateAnimation(
								FthisX,
								(view.getLeft() + view.getRight()) / 2
										- fthis.getWidth() / 2,
								FthisY,
								(view.getTop() + view.getBottom()) / 2
										- fthis.getHeight() / 2);
						// setFillAfter keeps the highlight at the end point, because only the
						// animation offset moves it while its layout position stays put.
						translateAnimation.setFillAfter(true);
						translateAnimation.setDuration(100);
						fthis.startAnimation(translateAnimation);

						// Storing the end offset makes the next animation start where this one
						// stopped.
						FthisX = (view.getLeft() + view.getRight()) / 2
								- fthis.getWidth() / 2;
						FthisY = (view.getTop() + view.getBottom()) / 2
								- fthis.getHeight() / 2;
					}
				} catch (NoSuchMethodError e) {

					// Reached when a smoothScrollBy call throws NoSuchMethodError; the highlight
					// then moves just as in the last branch above, with no scrolling.
					TranslateAnimation translateAnimation = new TranslateAnimation(
							FthisX,
							(view.getLeft() + view.getRight()) / 2
									- fthis.getWidth() / 2,
							FthisY,
							(view.getTop() + view.getBottom()) / 2
									- fthis.getHeight() / 2);
					translateAnimation.setFillAfter(true);
					translateAnimation.setDuration(100);
					fthis.startAnimation(translateAnimation);

					FthisX = (view.getLeft() + view.getRight()) / 2
							- fthis.getWidth() / 2;
					FthisY = (view.getTop() + view.getBottom()) / 2
							- fthis.getHeight() / 2;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		mGrid.setLayoutAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// After the entry animation, the grid gets focus and position 0, and the highlight
				// becomes a fifth of the grid width by the first child's height, so fApps must be
				// non-empty here.
				fthis.setVisibility(View.VISIBLE);
				mGrid.requestFocus();
				mGrid.setSelection(0);
				RelativeLayout.LayoutParams ps = (RelativeLayout.LayoutParams) fthis
						.getLayoutParams();
				ps.width = mGrid.getWidth() / 5;
				ps.height = mGrid.getChildAt(0).getHeight();
				fthis.setLayoutParams(ps);
			}
		});
	}

	/**
	 * Writes the clicked entry's "pkg" value under "kenwei" + KenWeiHao, e.g. KenWeiHao 3 gives
	 * key "kenwei3", then saves the position and dismisses.
	 */
	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int postion,
				long id) {
			// The saved entry comes from the clicked postion argument.
			SharedPreferences.Editor spEdit = context.getSharedPreferences("kenwei", Context.MODE_PRIVATE).edit();
			spEdit.putString("kenwei" + KenWeiHao, fApps
					.get(postion).get("pkg").toString());
			spEdit.putString("kenwei" + KenWeiHao, fApps
					.get(postion).get("pkg").toString());
			spEdit.putString("kenwei" + KenWeiHao, fApps
					.get(postion).get("pkg").toString());

			spEdit.putString("kenwei" + KenWeiHao, fApps
					.get(postion).get("pkg").toString());
			int[] place = new int[2];
			
			// The clicked cell's on-screen coordinates are saved as "x" and "y". commit() writes
			// synchronously, before the dialog closes.
			view.getLocationOnScreen(place);
			spEdit.putInt("x", place[0]);
			spEdit.putInt("y", place[1]);
			spEdit.commit();
			
			KuaiJieFangShiDialog.this.dismiss();
		}
	};

	/**
	 * Returns the system packages that have a launch intent and resolve a MAIN/LAUNCHER activity;
	 * non-system packages are gathered in myPackageInfos but not returned.
	 */
	private List<PackageInfo> loadAppsSys() {
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<PackageInfo> packageInfos = context.getPackageManager()
				.getInstalledPackages(0);
		List<PackageInfo> myPackageInfos = new ArrayList<PackageInfo>();
		List<PackageInfo> sysPackageInfos = new ArrayList<PackageInfo>();

		for (int i = 0; i < packageInfos.size(); i++) {
			PackageInfo packageInfo = packageInfos.get(i);
			// An unset FLAG_SYSTEM marks an app that is not part of the system image.
			if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
				myPackageInfos.add(packageInfo);

			} else {
				PackageManager pm = context.getPackageManager();
				Intent myIntent = new Intent();
				myIntent = pm
						.getLaunchIntentForPackage(packageInfo.packageName);
				// A system package is kept only if it has a launch intent and a launcher activity
				// also resolves for it; if either check fails it is dropped.
				if (myIntent != null) {
					Intent intent = new Intent(Intent.ACTION_MAIN, null);
					intent.addCategory(Intent.CATEGORY_LAUNCHER);
					intent.setPackage(packageInfo.packageName);
					ResolveInfo r = context.getPackageManager().resolveActivity(
							intent, PackageManager.GET_INTENT_FILTERS);
					if (r == null) {
						continue;
					} else {
						sysPackageInfos.add(packageInfo);
					}
				}
			}

		}

		return sysPackageInfos;
	}

	/**
	 * Returns false on every key, so the grid still handles the press and moves its selection
	 * after keyEven is recorded.
	 */
	@Override
	public boolean onKey(View arg0, int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT
				&& event.getRepeatCount() == 0) {
			keyEven = KeyEvent.KEYCODE_DPAD_LEFT;
		}
		if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP
				&& event.getRepeatCount() == 0) {
			keyEven = KeyEvent.KEYCODE_DPAD_UP;
		}
		if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN
				&& event.getRepeatCount() == 0) {
			keyEven = KeyEvent.KEYCODE_DPAD_DOWN;
		}
		if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT
				&& event.getRepeatCount() == 0) {
			keyEven = KeyEvent.KEYCODE_DPAD_RIGHT;
		}
		return false;
	}

}
