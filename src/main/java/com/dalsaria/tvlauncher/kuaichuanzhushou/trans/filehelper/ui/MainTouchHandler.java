/*
 * Turns a touch into the same actions as the OK key. check() converts the screen point to stage
 * coordinates and shifts it by the file page camera's scroll. It then hit-tests the stage and
 * passes the hit actor to OnClick, which acts by actor name. Unlike ok(), it does not initialise
 * the hint page, report events or open mark overlays, and it also saves lastFocus for
 * onesPage-bt1.
 */
package com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors.FocusActor;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors.pages.FileItemPage;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors.pages.HintPage;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors.pages.MPage;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.utils.Axis;

public class MainTouchHandler extends TouchHandler {

	public MainTouchHandler(BaseScreen s) {
		super(s);
	}

	@Override
	public void OnClick(Actor actor) {
		// hit() may return null when nothing is under the point, and in that case the touch is
		// ignored.
		if (actor != null) {
			if(actor.getName()!=null){
				String name = actor.getName();
				if (name.endsWith("onesPage-bt2")
						|| name.equals("filePage-helpbt")) {
					Actor page = mScreen.findActor("hintPage");
					if (page != null) {
						((HintPage) (page)).show();
						mScreen.focusChange(((HintPage) (page)).getCurFocus(),
								(FocusActor) mScreen.getFocusActor());
						// The cast depends on MainScreen installing a MainKeyHandler. Saving the
						// name lets back() from the hint page return focus to the button.
						MainKeyHandler handler = (MainKeyHandler) mScreen.mKeyHandler;
						handler.setLastFocus(actor.getName());
					}
				} else if (name.equals("onesPage-bt1")) {
					Actor page = mScreen.findActor("filePage");
					if (page != null) {
						((MPage) (page)).show();
						((MPage) (page)).fetchData();
						mScreen.focusChange(((MPage) (page)).getDefaultFocusStr(),
								(FocusActor) mScreen.getFocusActor());
						MainKeyHandler handler = (MainKeyHandler) mScreen.mKeyHandler;
						handler.setLastFocus(actor.getName());
					}
				} else if (name.contains("fileitem-bt2")) {
					Actor page = mScreen.findActor("fileItemPage");
					if (page != null) {
						((FileItemPage) (page)).doDelete(mScreen, actor);
					}
				} else if (name.contains("fileitem-bt1")) {
					Actor page = mScreen.findActor("fileItemPage");
					if (page != null) {
						((FileItemPage) (page)).doOpen(actor);
					}
				}
			}
		}
	}

	@Override
	public void check(float x, float y) {
		float stageX = Axis.toStageX(x);
		// The y value is flipped against DesHeight because the stage's y axis points upward.
		float stageY = Axis.DesHeight - Axis.toStageY(y);
		FileItemPage page = (FileItemPage)mScreen.findActor("fileItemPage");
		// Without a fileItemPage actor no hit test runs, so touches do nothing, even on
		// first-launch buttons.
		if (page != null) {
			Camera camera=page.getCamera();
			if (camera != null) {
				// The touch is shifted by how far the camera has moved from its centred position.
				// With viewportWidth 1920 and the camera at x 1460, stageX 100 becomes 1460 + 100
				// - 960 = 600.
				float offx = camera.position.x
						+ stageX - camera.viewportWidth /2f;
				float offy = camera.position.y
						+ stageY - camera.viewportHeight /2f;
				
				Actor actor = mScreen.mStage.hit(offx, offy, true);
				OnClick(actor);
			}
		}		
	}

}
