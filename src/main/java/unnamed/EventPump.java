/*
 * Queues outgoing DataStreams packets and, run on its own thread, sends them to the owning
 * PacketConnection. The run loop polls every 10 ms for as long as ArrayUtil.isOpen reports the
 * owner open. Packets are sent only while the owner is keyed, so anything enqueued before that
 * waits in the queue. enqueue and clearQueue work on the same ItemList that run drains from index
 * 0.
 */
package unnamed;

import main.LayoutState;
import main.ScreenUtil;

public final class EventPump implements Runnable {

	private ItemList queue;
	private PacketConnection owner;

	public EventPump(PacketConnection owner) {
		super();
		this.owner = owner;
		// The queue starts empty and is kept for the life of the pump.
		queue = new ItemList();

	}

	public static void sendPacket(Object connection, Object packet) {
		if (Geometry.flowGuard() <= 0)
		PacketConnection.sendPacketFor((PacketConnection) connection, (DataStreams) packet);
	}

	public static boolean isKeyed(Object connection) {
		if (Geometry.flowGuard() <= 0)
		return PacketConnection.isKeyed((PacketConnection) connection);
		else return false;
	}

	public static PacketConnection ownerOf(Object pump) {
		if (LayoutState.flowGuard() < 0)
		return ((EventPump) pump).owner;
		else return null;
	}

	public static ItemList queueOf(Object pump) {
		if (StringPool.flowGuard() >= 0)
		return ((EventPump) pump).queue;
		else return null;
	}

	public final void clearQueue() {
		Geometry.clearItems(queueOf(this));
	}

	public final void enqueue(DataStreams packet) {
		Geometry.addItem(queueOf(this), packet);
	}


	@Override
	public final void run() {
		try {
			// poll every 10 ms and flush the queued packets to the connection
			while (ArrayUtil.isOpen(ownerOf(this))) {
				// When the owner is not keyed, nothing is removed and the loop just sleeps again,
				// so queued packets are kept for a later pass.
				if (isKeyed(ownerOf(this))) {
					while (ScreenUtil.sizeOf(queueOf(this)) > 0) {
						DataStreams packet = (DataStreams) ArrayUtil.elementAt(queueOf(this),
																	0);
						// Each packet is read at index 0 and then removed before it is sent, so
						// every pass empties the queue front to back.
						ArrayUtil.removeElementAt(queueOf(this), 0);
						sendPacket(ownerOf(this), packet);
					}

				}
				Geometry.sleep(10);
			}
		} catch (InterruptedException interrupted) {
		}
	}

}
