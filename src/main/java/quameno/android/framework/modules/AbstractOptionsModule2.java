package quameno.android.framework.modules;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.torrenix.androidsoccer.Statics;
import com.torrenix.androidsoccer.main.lite.R;

import java.util.ArrayList;

import quameno.android.framework.AbstractActivity;
import quameno.android.framework.MyEvent;
import quameno.android.lib2d.gui.AbstractComponent;
import quameno.android.lib2d.gui.Button;
import quameno.android.lib2d.gui.Label;
import quameno.android.lib2d.layouts.GridLayout;

/**
 * A title over a grid of option buttons. The options are asked for with getOptions() each time
 * the module starts, and a tapped one goes to optionSelected(idx).
 */
public abstract class AbstractOptionsModule2 extends AbstractModule {

	private int cols;
	private Paint option_text_paint, title_paint;
	private Bitmap button_bmp;
	private String title;
	private boolean add_cancel;

	private ArrayList<String> option_texts = new ArrayList<String>();
	private ArrayList<String> option_cmds = new ArrayList<String>();
	private ArrayList<Button> buttons = new ArrayList<Button>();

	/**
	 * _selected_idx (always -1) and _unused_flag (always false) have no effect.
	 */
	public AbstractOptionsModule2(AbstractActivity _act, AbstractModule _return_to, int _cols, Paint _option_text_paint, Bitmap _button_bmp, int _selected_idx, boolean _unused_flag, String _title, boolean _add_cancel, Paint _title_paint) {
		super(_act, _return_to);

		this.cols = _cols;
		this.option_text_paint = _option_text_paint;
		this.button_bmp = _button_bmp;
		this.title = _title;
		this.add_cancel = _add_cancel;
		this.title_paint = _title_paint;
	}


	/**
	 * Adds the options with addOption(), or switches module and adds none.
	 */
	public abstract void getOptions();


	public abstract void optionSelected(int idx);


	protected void addOption(String text) {
		this.addOption(text, text);
	}


	protected void addOption(String text, int cmd) {
		this.addOption(text, "" + cmd);
	}


	protected void addOption(String text, String cmd) {
		this.option_texts.add(text);
		this.option_cmds.add(cmd);
	}


	protected String getActionCommand(int idx) {
		return this.option_cmds.get(idx);
	}


	protected void setTitle(String _title) {
		this.title = _title;
	}


	/**
	 * Asks for the options again, so a menu shows what the database holds now, and rebuilds the
	 * screen.
	 */
	@Override
	public void started() {
		this.option_texts.clear();
		this.option_cmds.clear();
		this.getOptions();
		if (this.add_cancel) {
			this.addOption(Statics.act.getString(R.string.cancel));
		}
		this.buildScreen();
	}


	private void buildScreen() {
		this.stat_node_front.detachAllChildren();
		this.buttons.clear();

		float title_size = this.title_paint.getTextSize();
		Label lbl_title = new Label("Title", this.title, Statics.SCREEN_WIDTH / 2f, title_size, null, this.title_paint, true);
		this.stat_node_front.attachChild(lbl_title);

		GridLayout grid = new GridLayout("Options", this.button_bmp.getWidth(), this.button_bmp.getHeight(), Statics.GetButtonSpacing());
		for (int i = 0; i < this.option_texts.size(); i++) {
			Button b = new Button(this.option_texts.get(i), null, this.option_text_paint, this.button_bmp);
			grid.attachChild(b, i % this.cols, i / this.cols);
			this.buttons.add(b);
		}
		// Bounds first, so the grid is centred on its real size: in the space below the title,
		// but never over it
		grid.updateGeometricState();
		float top = title_size * 2;
		float y = Math.max(top, (top + Statics.SCREEN_HEIGHT - grid.getHeight()) / 2f);
		grid.setLocation((Statics.SCREEN_WIDTH - grid.getWidth()) / 2f, y);
		this.stat_node_front.attachChild(grid);

		this.stat_node_front.updateGeometricState();
	}


	@Override
	public void updateGame(long interpol) {
	}


	@Override
	public boolean processEvent(MyEvent ev) throws Exception {
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			AbstractComponent c = GetComponentAt(this.stat_node_front, this.stat_cam, ev);
			int idx = this.buttons.indexOf(c);
			if (idx >= 0) {
				this.optionSelected(idx);
				return true;
			}
		}
		return false;
	}

}
