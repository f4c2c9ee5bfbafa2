/*
 * Handles taps on the alert screen. check() maps a raw screen point onto the 360 x 1000 stage,
 * offsets it by the file page's camera, hit-tests the stage and hands the actor to OnClick.
 * OnClick acts on names the way the key handler's ok does.
 */
package com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.android.AlertActivity;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors.pages.FileItemPage2;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.utils.Axis;

public class AlertTouchHandler extends TouchHandler {

	public AlertTouchHandler(BaseScreen screen) {
		super(screen);
	}

	@Override
	public void OnClick(Actor curActor) {
		if (curActor == null || curActor.getName()==null) {
			return;
		}

		String name = curActor.getName();
		if (name.contains("fileitem-icon"))//文件被点击
		{
			Actor fileItemPage = mScreen.findActor("fileItemPage");
			if (fileItemPage != null) {
				((FileItemPage2) fileItemPage).doOpen(curActor);

			}
		}
		else if (name.equals("alertPage-bt1")) {
			AlertActivity.getInstance().quit(true);
		} else if (name.equals("alertPage-bt2")) {
			// Delegates to the key handler's back, so tap and key follow the same cleanup path.
			mScreen.mKeyHandler.back();
		}
	}

	@Override
	public void check(float sx, float sy) {
		float w = 360;
		float h = 1000;
		// Example: with Axis.width 720, sx 360 gives x 180; y is flipped because screen y grows
		// downward, so sy 0 gives y 1000.
		float x = w * sx / Axis.width;
		float y = h - sy * h / Axis.height;

		FileItemPage2 page = (FileItemPage2) mScreen.findActor("fileItemPage");
		// With no file page or camera, no tap is handled at all, buttons included.
		if (page != null) {
			Camera aCamera = page.getCamera();
			if (aCamera != null) {
				// Shifts the point by the camera's offset from centre; a camera at (180, 500) with
				// a 360 x 1000 viewport leaves it unchanged.
				float hitX = aCamera.position.x + x - aCamera.viewportWidth / 2;
				float hitY = aCamera.position.y + y - aCamera.viewportHeight / 2;
				Actor curActor = mScreen.mStage.hit(hitX, hitY, true);
				OnClick(curActor);
			}
		}

	}


}
