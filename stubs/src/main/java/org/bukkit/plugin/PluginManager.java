// Stand-in of Bukkit's API, written from the calls of the HellsEdit plug-in.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
	private final Map<Method, Listener> handlers = new HashMap<Method, Listener>();

	/** Keeps the listener's @EventHandler methods. */
	public void registerEvents(Listener listener, Plugin plugin) {
		for(Method method : listener.getClass().getMethods())
			if(method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1)
				handlers.put(method, listener);
	}

	/** Hands the event to each handler whose parameter takes it; what a handler throws is printed. */
	public void callEvent(Event event) {
		for(Map.Entry<Method, Listener> handler : handlers.entrySet()) {
			if(!handler.getKey().getParameterTypes()[0].isInstance(event)) continue;
			try {
				handler.getKey().invoke(handler.getValue(), event);
			} catch(ReflectiveOperationException e) {
				e.printStackTrace();
			}
		}
	}
}
