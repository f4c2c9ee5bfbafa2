/*
 * Routes remote-control key presses for a three-level file browser, choosing behaviour by the
 * shared Config.state value: 1 for the disk list, 2 for the five-item category grid, 3 for the
 * file list. handle maps key codes to the directional, ok, menu and back methods. In state 2 the
 * directional methods move a focus index held by the second view and redraw the matching DiskItem
 * through getFocus. Confirming a category fills the third view's list, signals Config.pd_handler,
 * then swaps the third view in on the UI thread and sets state 3. The public doXxx helpers drive
 * disk-list focus, scrolling and the move to the grid, sharing focus through FirstView and
 * Config.first_Map.
 */
package com.dalsaria.filemanager.screen;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.filemanager.MainActivity;
import com.dalsaria.filemanager.tools.Config;
import com.dalsaria.filemanager.tools.KeyHandler;
import com.dalsaria.filemanager.tools.L;
import com.dalsaria.filemanager.tools.UsbStartService;
import com.dalsaria.filemanager.view.DiskItem;
import com.dalsaria.filemanager.view.FirstView;
import com.dalsaria.filemanager.view.ManagerView;
import com.dalsaria.filemanager.view.SecondView;
import com.dalsaria.filemanager.view.ThirdView;
import com.dalsaria.tvlauncher.ui.LauncherState;
import com.umeng.analytics.MobclickAgent;

public class MainScreen implements KeyHandler {
	private ManagerView view;
	private ThirdView thirdView;
	/**
	 * Focus index of the disk list, captured by doOk; 0 selects the SD path and any other value
	 * the USB path.
	 */
	private int nums;
	/**
	 * Created with the screen, so it is bound to the Looper of the thread that built this object;
	 * ok uses it to run hdr_run.
	 */
	private Handler hdr=new Handler();

	
	public MainScreen(ManagerView view) {

		this.view=view;
	}
	
	
	public int getNums() {
		return nums;
	}


	public void setNums(int nums) {
		this.nums = nums;
	}
	/**
	 * Calls delFocus on the second view, stores num as its focus index, then highlights and
	 * redraws the item for that index; 0 to 4 map to the all, apk, video, pic and music items, and
	 * any other value highlights nothing.
	 */
	public void getFocus(int num){
		view.getSecondView().delFocus();
		view.getSecondView().setFoucsCur(num);
		switch(num){
		case 0:
			DiskItem di_all=view.getSecondView().getDi_all();
			di_all.setFocus(true);
			di_all.invalidate();
			break;
		case 1:
			DiskItem di_apk=view.getSecondView().getDi_apk();
			di_apk.setFocus(true);
			di_apk.invalidate();
			break;
		case 2:
			DiskItem di_video=view.getSecondView().getDi_video();
			di_video.setFocus(true);
			di_video.invalidate();
			break;
		case 3:
			DiskItem di_pic=view.getSecondView().getDi_pic();
			di_pic.setFocus(true);
			di_pic.invalidate();
			break;
		case 4:
			DiskItem di_music=view.getSecondView().getDi_music();
			di_music.setFocus(true);
			di_music.invalidate();
			break;
		}
	}
	
	/**
	 * Same path as ok() in state 2 but without the analytics event; state here is a category index
	 * 0 to 4 into Config.total, not a Config.state value.
	 */
	public void ok(int state){
		thirdView=view.getThirdView();
		thirdView.getCurList(Config.total[state], state);
		hdr.post(hdr_run);		
	}
	
	@Override
	public void ok() {
		L.Debug("ok()");
	switch(Config.state){
	case 1:
		
		break;
	case 2:
		L.Debug( "CNT_SECOND_STATE ok()");
		int cur_num=view.getSecondView().getFoucsCur();
		String tag=null;
		// Turns the focused grid index into an analytics event tag; an index outside 0 to 4 leaves
		// tag null, which is sent as an empty string.
		switch (cur_num) {
		case 0:
			tag="quanbu";
			break;
		case 1:
			tag="apk";
			break;
		case 2:
			tag="video";
			break;	
		case 3:
			tag="pic";
			break;
		case 4:
			tag="music";
			break;
		default:
			break;		
		}
		MobclickAgent.onEvent(MainActivity.getInstance(),tag==null?"":tag);
		thirdView=view.getThirdView();
		
		// Loads the category's list first; hdr_run, posted to hdr, then signals progress and swaps
		// the view in.
		thirdView.getCurList(Config.total[cur_num],cur_num);
		hdr.post(hdr_run);
		break;
	case 3:
		L.Debug( "CNT_THIRD_STATE ok()");		
		break;
	default:
	}
}
	@Override
	public void down() {
		L.Debug( "CNT_FIRST_STATE down()");
		switch(Config.state){
			case 1:			
				break;
			case 2:
				int num=view.getSecondView().getFoucsCur();
				// Moves from the top row (1, 2) to the item below (3, 4); 0, 3 and 4 keep their
				// index, so getFocus just re-highlights them.
				if(num==1){
					num=3;					
				}else if(num==2){
					num=4;					
				}
				getFocus(num);				
				break;
			case 3:
				break;
		}
	}

	@Override
	public void up() {
		switch(Config.state){
		case 1:
			
			
			break;
		case 2:
			int num=view.getSecondView().getFoucsCur();				
			// Inverse of down: 3 goes to 1 and 4 to 2, other indexes stay.
			if(num==3){
	    		num=1;
	    	}else if(num==4){
	    		num=2;
	    	}	    	
	    	L.Debug("up(2)"+num);
			getFocus(num);						
			break;
		case 3:
			break;
		}		
	}

	@Override
	public void right() {
		switch(Config.state){
			case 1:	
				L.Debug( "CNT_FIRST_STATE right");				
				break;
			case 2:
				int num=view.getSecondView().getFoucsCur();				
				// 0 goes to 1 and 1 to 2, 3 goes to 4; 2 and 4 sit on the right edge and stay put.
				if(num<2){
					num++;					
				}else if(num==3){
					num=4;					
				}
				
				getFocus(num);				
				break;
			case 3:
				
				break;
		}		
		
	}
	@Override
	public void left() {
		switch(Config.state){
		case 1:
		
			L.Debug( "CNT_FIRST_STATE left");				
			break;
		case 2:
			int num=view.getSecondView().getFoucsCur();				
			// Items 1 and 3 both lead left to 0, so the moves treat item 0 as a tile beside two
			// rows (1, 2 over 3, 4); 0 stays put.
			if(num==1||num==3){
				num=0;				
			}else if(num==2){
				num=1;
			}else if(num==4){
				num=3;
			}
			getFocus(num);
			
			break;
		case 3:
			
			break;
		}	
		
	}

	@Override
	public void menu() {

	}

	// Returns true for handled keys, false for others or on error.
	@Override
	public boolean handle(int keyCode) {
		// Starts as handled; only unknown keys or an exception thrown by a handler turn it false.
		boolean rs=true;
		try{
		if(keyCode==KeyEvent.KEYCODE_BACK){		
			back();
		}else
			if(keyCode==KeyEvent.KEYCODE_MENU){
			menu();
		}else
			if(keyCode==KeyEvent.KEYCODE_DPAD_LEFT){
			left();
		}else
			if(keyCode==KeyEvent.KEYCODE_DPAD_RIGHT){
		
			right();			
		}else
			if(keyCode==KeyEvent.KEYCODE_DPAD_UP){
				up();
		
		}else
			if(keyCode==KeyEvent.KEYCODE_DPAD_DOWN){
				down();
		}else
			if(keyCode== KeyEvent.KEYCODE_ENTER||keyCode==KeyEvent.KEYCODE_DPAD_CENTER){
				ok();						
		}else
			if(keyCode==KeyEvent.KEYCODE_HOME){
			// HOME counts as handled but triggers no action.
			return rs;
		}else{
			rs=false;
		}
		}catch(Exception e){e.printStackTrace();rs=false;}
		return rs;
	}

	@Override
	public void back() {
		L.Debug("back()");
		switch(Config.state){
		case 1:					
			L.Debug( "CNT_FIRST_STATE back()()");
			// Back from the disk list leaves the file manager by clearing the launcher flag and
			// finishing the activity.
			LauncherState.Upan_main=false;
			MainActivity.getInstance().finish();
			break;
		case 2:
			L.Debug( "CNT_SECOND_STATE back()()");
			Config.isUsb=false;
			// Both the grid view and the disk-list view are detached from any parent before
			// setCurScreen, since Android rejects adding a View that still has a parent.
			View second=view.getSecondView().getView();
			ViewGroup vp0=(ViewGroup) second.getParent();
			if(vp0!=null){
				vp0.removeView(second);
			}
			FirstView firstView=view.getFirstView();
			View next_v=firstView.getView4();
			ViewGroup vp1=(ViewGroup) next_v.getParent();
			if(vp1!=null){
				vp1.removeView(next_v);
			}
			MainActivity.getInstance().setCurScreen(next_v, 1);
			break;
		case 3:
			L.Debug( "CNT_THIRD_STATE back()()");
			ThirdView third=view.getThirdView();
			// In the file list, back handling is left entirely to the third view.
			third.onBack();
			break;
		}

	}
	public void doOk(){
		FirstView firstView=view.getFirstView();
		nums=firstView.getFoucsCur();
		if(nums==0){
			// SD card: sizes are re-read from the path; the USB branch reuses the sizes already
			// held in Config.
			Config.disk_path=Config.getSDPath();
			Config.readUsb(Config.disk_path);
			Config.cur_dk_all=Config.usb_size;
			Config.cur_dk_used=Config.used_usb_size;	
		}else{
			Config.disk_path=UsbStartService.path;
			Config.cur_dk_all=Config.usb_size;
			Config.cur_dk_used=Config.used_usb_size;
		}
		View next=firstView.getView();
		ViewGroup vp0=(ViewGroup) next.getParent();
		if(vp0!=null){
			vp0.removeView(next);
		}
		Message msg=new Message();
		SecondView secondView=view.getSecondView();
		// Resets grid focus to item 0 (all) and passes the disk index before message 52 reaches
		// the second view's handler and the grid becomes the screen in state 2.
		secondView.setFoucsCur(0);
		secondView.setNum(nums);
		View next_v=secondView.getView();
		msg.what=52;
		Handler hdr=secondView.getHandler();
		hdr.sendMessage(msg);
		MainActivity.getInstance().setCurScreen(next_v, 2);
	}

     public void doUp2(){
    	 // Scrolls the shared disk strip left by one scaled screen width; doDown2 uses the same
    	 // distance to the right.
    	 int dx = -Config.scaleX(Config.width);
           
 		FirstView.scroll.smoothScrollBy(dx, 0);
    	 FirstView.scroll.invalidate();

     }
     public void doDown2(){
    	 int dx = Config.scaleX(Config.width);
         
  		FirstView.scroll.smoothScrollBy(dx, 0);
     	 FirstView.scroll.invalidate();
     }
    public void doLeft2(){
    	FirstView firstView=view.getFirstView();
     int first_cur=firstView.getFoucsCur();
     // Disk-list items are looked up in Config.first_Map under "first_" plus the focus index.
     DiskItem di_above=Config.first_Map.get("first_"+(first_cur));
     di_above.setFocus(false);
     di_above.invalidate();
     L.Debug( "left di_above first_cur:"+first_cur);
     first_cur--;
  	// Clamps at 0; with focus 0 the same item is unfocused and then refocused, so it stays
  	// highlighted.
  	if(first_cur<0){
		first_cur=0;
	}
  	L.Debug( "left di_next first_cur:"+first_cur);
  	DiskItem di_next=Config.first_Map.get("first_"+(first_cur));
    firstView.setFoucsCur(first_cur);
     di_next.setFocus(true);
     di_next.invalidate();
     L.Debug( "isRight:"+isScroll);
     L.Debug("doLeft2 first_cur:"+first_cur);
    }
    private boolean isScroll=false;
    @SuppressLint("NewApi")
	public void doRight2(){
    	FirstView firstView=view.getFirstView();
     int	first_cur=firstView.getFoucsCur();
     DiskItem di_above=Config.first_Map.get("first_"+(first_cur));
     di_above.setFocus(false);
     di_above.invalidate();
     L.Debug( "right di_above first_cur:"+first_cur);
     first_cur++;
	// Clamps at UsbStartService.usb_num; e.g. with usb_num 2 and focus 2, next index 3 is cut back
	// to 2, so the same item is unfocused then refocused and stays highlighted.
	if(first_cur>UsbStartService.usb_num){
		first_cur=UsbStartService.usb_num;
	}
	L.Debug( "right di_next first_cur:"+first_cur);
	 DiskItem di_next=Config.first_Map.get("first_"+(first_cur));   
	 L.Debug( "isRight:"+isScroll);    
     firstView.setFoucsCur(first_cur);
     di_next.setFocus(true);
     di_next.invalidate();
     
     L.Debug("doRight2 first_cur:"+first_cur);
     L.Debug("doRight2 di_next getX:"+di_next.getX());
    }
    
     
    
     public void doRight(){
    	 FirstView firstView=view.getFirstView();
    	 int first_num=firstView.getFoucsCur();
    	 first_num++;
    	 if(first_num>UsbStartService.usb_num){
    		 first_num=UsbStartService.usb_num;
    	 }
    	 L.Debug("right first_num:"+first_num);
    	 
    	 firstView.setFoucsCur(first_num);
    	 DiskItem item_1=firstView.getDi_1();
    	 DiskItem item_2=firstView.getDi_2();
    	 
    	 // With no USB disk only item_1 is set focused; with one, both items flip, which swaps the
    	 // highlight when exactly one was focused; other counts change only the focus index.
    	 switch(UsbStartService.usb_num){
    	 case 0:
    		 item_1.setFocus(true);break;
    	 case 1:
    		 item_1.setFocus(item_1.isFocus()==true?false:true);
             item_1.invalidate();
             item_2.setFocus(item_2.isFocus()==true?false:true);
             item_2.invalidate();
    		 
    	 }
    	 	 	 
    	 
    }
	public void doLeft(){
		 FirstView firstView=view.getFirstView();
		 int first_num=firstView.getFoucsCur();
		 first_num--;
		 // Clamps at 0, e.g. focus 0 gives -1, which becomes 0.
		 if(first_num<=0){
			 first_num=0;
		 }
		 firstView.setFoucsCur(first_num);
		 L.Debug("left first_num:"+first_num);
		 DiskItem item_1=firstView.getDi_1();
    	 DiskItem item_2=firstView.getDi_2();
    	
    	 // Unlike doRight, counts above 1 also flip both items.
    	 switch(UsbStartService.usb_num){
    	 case 0:
    		 item_1.setFocus(true);
    		 item_1.invalidate();
    		 break;
    	 case 1:
    		 item_1.setFocus(item_1.isFocus()==true?false:true);
             item_1.invalidate();
             item_2.setFocus(item_2.isFocus()==true?false:true);
             item_2.invalidate();
             break;
          default:
    		 item_1.setFocus(item_1.isFocus()==true?false:true);
             item_1.invalidate();
             item_2.setFocus(item_2.isFocus()==true?false:true);
             item_2.invalidate();
    	 }
    	 
		
	}

	/**
	 * The new thread only posts back to the UI thread, where the third view is detached,
	 * Config.state becomes 3 and the view is made the activity's content.
	 */
	private  Runnable third_run=new Runnable(){
		public void run(){
			MainActivity.getInstance().runOnUiThread(new Runnable(){
				public void run(){
					View next_v=thirdView.getView();
					ViewGroup vp=(ViewGroup) next_v.getParent();
					if(vp!=null){
						vp.removeView(next_v);		        		
					}
					Config.state=3;
					MainActivity.getInstance().setContentView(next_v);
					
				}				
			});			
		}
	};
	
	private Runnable hdr_run=new Runnable(){
		public void run(){			
	    	// Sends message 1 to Config.pd_handler, then starts third_run on a new thread to swap
	    	// the view.
	    	Message msg=Config.pd_handler.obtainMessage();
	    	msg.what=1;
	    	Config.pd_handler.sendMessage(msg);
	    	new Thread(third_run).start();	   	
		}
		
	};
	
	
}
