package quameno.android.framework.modules;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.torrenix.androidsoccer.MainThread;
import com.torrenix.androidsoccer.Statics;

import java.util.ArrayList;

import quameno.android.framework.AbstractActivity;
import quameno.android.framework.MyEvent;
import quameno.android.lib2d.Camera;
import quameno.android.lib2d.Node;
import quameno.android.lib2d.gui.AbstractComponent;
import quameno.android.lib2d.shapes.Geometry;

/**
 * One screen. MainThread calls started() when it comes on show, then processEvent, updateGame and
 * doDraw every loop, and stopped() when another module takes over.
 */
public abstract class AbstractModule {

	private static final long TOAST_DURATION = 3000;

	/**
	 * The toast is shared by every module, so it stays on show when the module that showed it
	 * switches screen. The last one wins.
	 */
	protected static String toast_text;
	private static long toast_end;
	private static Paint paint_toast_text = new Paint();
	private static Paint paint_toast_box = new Paint();

	static {
		paint_toast_text.setARGB(255, 255, 255, 255);
		paint_toast_text.setAntiAlias(true);

		paint_toast_box.setARGB(180, 40, 40, 40);
	}

	public Node root_node = new Node("root_node");
	public Node stat_node_front = new Node("stat_node_front");
	protected Node stat_node_back = new Node("stat_node_back");
	protected Camera root_cam = new Camera();
	protected Camera stat_cam = new Camera();
	protected AbstractActivity act;
	protected AbstractModule return_to;

	private Bitmap background;

	public AbstractModule(AbstractActivity _act, AbstractModule _return_to) {
		this.act = _act;
		this.return_to = _return_to;
	}


	public void started() {
	}


	public void stopped() {
	}


	public abstract void updateGame(long interpol);


	/**
	 * ev is in screen coordinates; add the camera's left and top for world ones.
	 */
	public abstract boolean processEvent(MyEvent ev) throws Exception;


	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}


	public boolean onBackPressed() {
		return returnTo();
	}


	/**
	 * Goes to return_to, when there is one, and answers whether it did.
	 */
	protected boolean returnTo() {
		if (this.return_to != null) {
			getThread().setNextModule(this.return_to);
			return true;
		}
		return false;
	}


	protected MainThread getThread() {
		return AbstractActivity.thread;
	}


	/**
	 * A screen-sized bitmap, drawn first.
	 */
	protected void setBackground(int res) {
		this.background = Statics.img_cache.getImage(res, Statics.SCREEN_WIDTH, Statics.SCREEN_HEIGHT);
	}


	public void doDraw(Canvas c, long interpol) {
		if (this.background != null) {
			c.drawBitmap(this.background, 0, 0, null);
		} else {
			c.drawColor(Color.BLACK);
		}
		this.stat_node_back.doDraw(c, this.stat_cam, interpol);
		this.root_node.doDraw(c, this.root_cam, interpol);
		this.stat_node_front.doDraw(c, this.stat_cam, interpol);

		if (this.isShowingToast()) {
			this.drawToast(c, toast_text);
		}
	}


	/**
	 * Shows the text for about 3 seconds over whichever module is on show.
	 */
	public void showToast(String text) {
		toast_end = System.currentTimeMillis() + TOAST_DURATION;
		toast_text = text;
	}


	protected boolean isShowingToast() {
		return toast_text != null && System.currentTimeMillis() < toast_end;
	}


	/**
	 * White text on a translucent dark box, near the bottom centre.
	 */
	private void drawToast(Canvas c, String text) {
		// Sized here, because the screen size may not be known when this class loads
		paint_toast_text.setTextSize(Statics.GetHeightScaled(0.05f));
		float size = paint_toast_text.getTextSize();
		float w = paint_toast_text.measureText(text);
		float x = (Statics.SCREEN_WIDTH - w) / 2f;
		float y = Statics.SCREEN_HEIGHT * 0.8f;
		c.drawRect(x - size / 2f, y - size * 1.2f, x + w + size / 2f, y + size * 0.6f, paint_toast_box);
		c.drawText(text, x, y, paint_toast_text);
	}


	/**
	 * The first component under a touch on the screen, or null. Used by the module bases.
	 */
	static AbstractComponent GetComponentAt(Node node, Camera cam, MyEvent ev) {
		ArrayList<Geometry> colls = node.getCollidersAt(ev.getX() + cam.left, ev.getY() + cam.top);
		for (Geometry g : colls) {
			if (g instanceof AbstractComponent) {
				return (AbstractComponent)g;
			}
		}
		return null;
	}

}
