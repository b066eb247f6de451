package unnamed;

/**
 * Where packets are queued for sending (PacketConnection).
 */
public interface Buffer {
    void enqueue(DataStreams packet);
}
