/*
 * Declares the shared base for every AI, which keeps the game module and must implement per-tick
 * processing and ball kicking.
 */
package com.torrenix.androidsoccer.ai;

import com.torrenix.androidsoccer.game.GameModule;
import com.torrenix.androidsoccer.graphics.Ball;

public abstract class AbstractAI {
	
	protected GameModule game;
	
	public AbstractAI(GameModule _game) {
		game = _game;
	}
	
	
	public abstract void process();
	
	
	public abstract void kickBall(Ball ball);
	
}
