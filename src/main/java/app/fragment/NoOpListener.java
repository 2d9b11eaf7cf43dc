/*
 * Shared event listener that ignores every event it receives, for callers that need one.
 */
package app.fragment;

import events.Event;
import events.EventListener;

public final class NoOpListener implements EventListener {

	public static final NoOpListener instance = new NoOpListener();
    
    @Override
    public final void onEvent(Event event){
        // nothing to do
    
}}
