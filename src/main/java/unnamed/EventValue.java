/*
 * Immutable holder for an event's timestamp, type, app, device, log and rollouts, with value-based
 * equals, hashCode and toString. toBuilder copies every field into a fresh EventBuilder so that an
 * altered copy can be built. log and rollouts may be null; type, app and device are dereferenced
 * without null checks in equals and hashCode.
 */
package unnamed;

public final class EventValue extends Event {
  public final long timestamp;
  public final String type;
  public final ApplicationData app;
  public final DeviceData device;
  public final LogData log;
  public final AssignmentRecord rollouts;
  public EventValue(long l, String s, ApplicationData applicationdata, DeviceData devicedata, LogData logdata, AssignmentRecord assignmentrecord) {
    super();
    timestamp = l;
    type = s;
    app = applicationdata;
    device = devicedata;
    log = logdata;
    rollouts = assignmentrecord;
  }

  public final EventBuilder toBuilder() {
    EventBuilder builder = new EventBuilder();
    builder.timestamp = timestamp;
    builder.type = type;
    builder.app = app;
    builder.device = device;
    builder.log = log;
    builder.rollouts = rollouts;
    builder.setBits = 1;
    return builder;
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj == this)
      return true;
    if (obj instanceof Event) {
      EventValue obj1 = (EventValue) (Event) obj;
      // Timestamp, type, app and device must all match before the optional fields are checked; any
      // mismatch falls through to return false.
      if (timestamp == obj1.timestamp && type.equals(obj1.type) && app.equals(obj1.app) && device.equals(obj1.device))
      {
label0:
        {
          // A null log matches only a null log, and rollouts below follows the same rule. Breaking
          // out of label0 leads to return false.
          if (log == null)
          {
            if (obj1.log != null)
              break label0;
          } else
          if (!log.equals(obj1.log))
            break label0;
          if (rollouts == null)
          {
            if (obj1.rollouts != null)
              break label0;
          } else
          if (!rollouts.equals(obj1.rollouts))
            break label0;
          return true;
        }
      }
    }
    return false;
  }

  @Override
  public final int hashCode()
  {
    long l = timestamp;
    // Uses a multiply-by-1000003 XOR chain, and the seed 0xf4243 equals 1000003. The long
    // timestamp is folded by XORing its high and low halves, so timestamp 5 starts the chain at 5
    // ^ 1000003 = 1000006.
    int hash = (((int)(l >>> 32 ^ l) ^ 0xf4243) * 1000003 ^ type.hashCode()) * 1000003 ^ app.hashCode();
    hash = (hash * 1000003 ^ device.hashCode()) * 1000003;
    LogData logdata = log;
    int i;
    // A null log adds 0, as a null rollouts does below, which matches equals treating two nulls as
    // equal.
    if (logdata == null)
      i = 0;
    else
      i = logdata.hashCode();
    hash = (hash ^ i) * 1000003;
    AssignmentRecord assignmentrecord = rollouts;
    if (assignmentrecord == null)
      return hash ^ 0;
    else
      return hash ^ assignmentrecord.hashCode();
  }

  @Override
  public final String toString()
  {
    long l = timestamp;
    String s = type;
    ApplicationData applicationData = app;
    DeviceData deviceData = device;
    LogData logData = log;
    AssignmentRecord assignmentRecord = rollouts;
    // Pre-sizes the buffer from the text lengths of device, type and app plus a fixed allowance.
    // Timestamp, log and rollouts are not counted, so the builder may still grow.
    StringBuilder stringBuilder = new StringBuilder(String.valueOf(deviceData).length() + 52 + String.valueOf(s).length() + String.valueOf(applicationData).length());
    stringBuilder.append("Event{timestamp=");
    stringBuilder.append(l);
    stringBuilder.append(", type=");
    stringBuilder.append(s);
    stringBuilder.append(", app=");
    stringBuilder.append(applicationData);
    stringBuilder.append(", device=");
    stringBuilder.append(deviceData);
    stringBuilder.append(", log=");
    stringBuilder.append(logData);
    stringBuilder.append(", rollouts=");
    stringBuilder.append(assignmentRecord);
    stringBuilder.append("}");
    return stringBuilder.toString();
  }
}
