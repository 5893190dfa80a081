package brilato.stubs;

import java.util.Map;

import org.eclipse.e4.core.services.events.IEventBroker;

/**
 * Stand-in for how the program's services announce their changes: a change sends TOPIC/WHAT with the
 * data map {TOPIC: TOPIC/WHAT}, and a group of changes is opened and closed with TOPIC/GROUP_UPDATES,
 * whose map also holds "grouped" as "true" or "false".
 */
public abstract class AnnouncingService {

	private final IEventBroker broker;
	private final String topic;

	protected AnnouncingService(IEventBroker broker, String topic) {
		this.broker = broker;
		this.topic = topic;
	}

	protected void announce(String what) {
		broker.send(topic + "/" + what, Map.of(topic, topic + "/" + what));
	}

	public void group(boolean grouped) {
		String groupUpdates = topic + "/GROUP_UPDATES";
		broker.send(groupUpdates, Map.of(topic, groupUpdates, "grouped", Boolean.toString(grouped)));
	}

}
