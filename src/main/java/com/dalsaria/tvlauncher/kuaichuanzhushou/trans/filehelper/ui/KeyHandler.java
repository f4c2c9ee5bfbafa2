/*
 * Abstract base that maps device key codes onto direction, OK and back actions, and finds the
 * nearest focus target in each direction. handle() is the key-down entry used by BaseScreen's
 * input routing and by its flings, and keyUpHandler() forwards releases to onKeyUp. Subclasses
 * implement the six actions and onKeyUp. They may call leftOf, rightOf, aboveOf and downOf to
 * choose the next actor by geometry among siblings in the same parent group.
 */
package com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors.BaseActor;
import com.dalsaria.tvlauncher.kuaichuanzhushou.remote.tool.Tool;

/**
 * 设备按键事件监听
 *
 */
public abstract class KeyHandler {
	/**
	 * The screen whose stage and focus the actions operate on; set once in the constructor.
	 */
	protected BaseScreen mScreen;
	public KeyHandler(BaseScreen sc)
	{
		mScreen=sc;
	}

	/**
	 * 执行某项操作
	 * @param keyCode
	 */
	protected abstract void onKeyUp(final int keyCode);

    /**
     * @param keyCode the code of key.
     */
    public boolean keyUpHandler (final int keyCode) {
        // Releases of BACK are never forwarded, and every release is reported as handled.
        if(Keys.BACK!= keyCode){
			onKeyUp(keyCode);
        }
        return true;
    }

	/**
	 * 执行某项操作
	 */
	protected abstract void up();
	protected abstract void down();
	protected abstract void left();
	protected abstract void right();
	protected abstract void ok();
	protected abstract void back();
	
	
	public boolean handle(int keyCode)
	{
		// In libGDX, Keys.LEFT, RIGHT, UP and DOWN share their codes with the DPAD_ constants, so
		// D-pad keys and flings land here. Exceptions from each action are caught and dropped, and
		// other keys fall through, so handle() always returns true.
		switch (keyCode)
		{
			case Keys.BACK:
			{
				try 
				{
					back();
				}
				catch (Exception e) 
				{

				}
			}
				break;
			case Keys.DOWN:
			{
				try 
				{
					down();
				}
				catch (Exception e) {

				}
			}
				break;
			case Keys.UP:
			{
				try 
				{
					up();
				}
				catch (Exception e) {

				}
			}
				break;
			case Keys.LEFT:
			{
				try
				{
					left();
				}
				catch (Exception e) {

				}
			}
				break;
			case Keys.RIGHT:
			{
				try
				{
					right();
				}
				catch (Exception e) {

				}
			}
				
				break;
			// ENTER and DPAD_CENTER both trigger ok().
			case Keys.ENTER:
			case Keys.DPAD_CENTER:
			{
				try
				{
					ok();
				}
				catch (Exception e) {

				}
			}
	            break;
		}
		return true;
	}

	/**
	 * 返回该Actor当前对象的左面离它最近的一个对象的Name
	 * @param a
	 * @return	Actor的name
	 */
	public String leftOf(Actor a)
	{
		String dir=null;
		if (a==null) return null;
		// Converting the local point (0,0) gives the actor's corner in parent coordinates, which
		// is (x, y) for an unscaled, unrotated actor.
		Vector2 vt1=new Vector2();
		a.localToParentCoordinates(vt1);
		float w1=a.getWidth();
		float h1=a.getHeight();
		// rx holds the best distance so far, ry its Tool.lineCloss value and top its y; the last
		// two break ties.
		float rx=Float.MAX_VALUE,ry=0,top=Float.MAX_VALUE;
		Group group=a.getParent();
		// Only siblings in the same parent are searched, so the actor must have a parent.
		for (Actor aTemp : group.getChildren())
		{
			if (a.equals(aTemp)) continue;
			if (aTemp.getName()==null) continue;
			if (aTemp instanceof BaseActor)
			{
				if (!((BaseActor)aTemp).isEnable()) continue;
			}
			Vector2 vt2=new Vector2();
			aTemp.localToParentCoordinates(vt2);
			float w2=aTemp.getWidth();
			float h2=aTemp.getHeight();
			// lx is how far the candidate's left edge lies left of the current one, and lx of 0
			// (same x) still qualifies. E.g. with the current actor at x=300, a sibling at x=200
			// (lx=100) beats one at x=100 (lx=200).
			float lx=vt1.x-vt2.x;
			if (lx>=0)
			{
				if (Tool.checkLine(vt1.y, h1, vt2.y, h2))
				{
					float ly=Tool.lineCloss(vt1.y, h1, vt2.y, h2);
					// The nearer candidate wins; at equal distance, the one with lower y or a
					// larger Tool.lineCloss value wins.
					if (lx<rx||(lx==rx&&(vt2.y<top||ly>ry)))
					{
						// The Tool.lineCloss value must reach half the candidate's height or half
						// the current actor's height to count.
						if (ly>=h2/2||ly>=h1/2)
						{
							rx=lx;
							top=vt2.y;
							ry=ly;
							dir=aTemp.getName();
						}
					}
				}
			}
		}
		return dir;
	}

	/**
	 * 返回该Actor当前对象的右面离他最近的一个对象的Name
	 * @param a
	 * @return
	 */
	public String rightOf(Actor a)
	{
		String dir=null;
		if (a==null) return null;
		Vector2 vt1=new Vector2();
		a.localToParentCoordinates(vt1);
		float w1=a.getWidth();
		float h1=a.getHeight();
		float rx=Float.MAX_VALUE,ry=0,top=Float.MAX_VALUE;
		Group group=a.getParent();
		for (Actor aTemp : group.getChildren())
		{
			if (a.equals(aTemp)) continue;
			if (aTemp.getName()==null) continue;
			if (aTemp instanceof BaseActor)
			{
				if (!((BaseActor)aTemp).isEnable()) continue;
			}
			Vector2 vt2=new Vector2();
			aTemp.localToParentCoordinates(vt2);
			float w2=aTemp.getWidth();
			float h2=aTemp.getHeight();
			// Mirror of leftOf: lx measures how far the candidate's left edge lies to the right,
			// with the same tie-breaks.
			float lx=vt2.x-vt1.x;
			if (lx>=0)
			{
				if (Tool.checkLine(vt1.y, h1, vt2.y, h2))
				{
					float ly=Tool.lineCloss(vt1.y, h1, vt2.y, h2);
					if (lx<rx||(lx==rx&&(vt2.y<top||ly>ry)))
					{
						if (ly>=h2/2||ly>=h1/2)
						{
							rx=lx;
							top=vt2.y;
							ry=ly;
							dir=aTemp.getName();
						}
					}
				}
			}
		}
		return dir;
	}

	/**
	 * 返回该Actor当前对象的上面离他最近的一个对象的Name
	 * @param a
	 * @return
	 */
	public String aboveOf(Actor a)
	{
		String dir=null;
		if (a==null) return null;
		Vector2 vt1=new Vector2();
		a.localToParentCoordinates(vt1);
		float w1=a.getWidth();
		float h1=a.getHeight();
		float rx=Float.MAX_VALUE,ry=0,left=Float.MAX_VALUE;
		Group group=a.getParent();
		for (Actor aTemp : group.getChildren())
		{
			if (a.equals(aTemp)) continue;
			if (aTemp.getName()==null) continue;
			if (aTemp instanceof BaseActor)
			{
				if (!((BaseActor)aTemp).isEnable()) continue;
			}
			Vector2 vt2=new Vector2();
			aTemp.localToParentCoordinates(vt2);
			float w2=aTemp.getWidth();
			float h2=aTemp.getHeight();
			// Compares y instead of x: candidates whose y is at or below the current y qualify (lx
			// >= 0). The spans are checked on x and width, and ties prefer the smaller x.
			float lx=vt1.y-vt2.y;
			if (lx>=0)
			{
				if (Tool.checkLine(vt1.x, w1, vt2.x, w2))
				{
					float ly=Tool.lineCloss(vt1.x, w1, vt2.x, w2);
					if (lx<rx||(lx==rx&&(vt2.x<left||ly>ry)))
					{
						if (ly>=w2/2||ly>=w1/2)
						{
							rx=lx;
							left=vt2.x;
							ry=ly;
							dir=aTemp.getName();
						}
					}
				}
			}
		}
		return dir;
	}

	/**
	 * 返回该Actor当前对象的下面离他最近的一个对象的Name
	 * @param a
	 * @return
	 */
	public String downOf(Actor a)
	{
		String dir=null;
		if (a==null) return null;
		Vector2 vt1=new Vector2();
		a.localToParentCoordinates(vt1);
		float w1=a.getWidth();
		float h1=a.getHeight();
		float rx=Float.MAX_VALUE,ry=0,left=Float.MAX_VALUE;
		Group group=a.getParent();
		for (Actor aTemp : group.getChildren())
		{
			if (a.equals(aTemp)) continue;
			if (aTemp.getName()==null) continue;
			if (aTemp instanceof BaseActor)
			{
				if (!((BaseActor)aTemp).isEnable()) continue;
			}
			Vector2 vt2=new Vector2();
			aTemp.localToParentCoordinates(vt2);
			float w2=aTemp.getWidth();
			float h2=aTemp.getHeight();
			// Candidates whose y is at or above the current y qualify; otherwise the rules match
			// aboveOf.
			float lx=vt2.y-vt1.y;
			if (lx>=0)
			{
				if (Tool.checkLine(vt1.x, w1, vt2.x, w2))
				{
					float ly=Tool.lineCloss(vt1.x, w1, vt2.x, w2);
					if (lx<rx||(lx==rx&&(vt2.x<left||ly>ry)))
					{
						if (ly>=w2/2||ly>=w1/2)
						{
							rx=lx;
							left=vt2.x;
							ry=ly;
							dir=aTemp.getName();
						}
					}
				}
			}
		}
		return dir;
	}
}
