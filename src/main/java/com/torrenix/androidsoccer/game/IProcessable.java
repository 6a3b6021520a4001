/*
 * Lets an object registered with GameModule.addToProcess, as GameTime is, receive the elapsed
 * time.
 */
package com.torrenix.androidsoccer.game;

public interface IProcessable {

	void process(long interpol);
	
}
