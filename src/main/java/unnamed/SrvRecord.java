/*
 * Holds a DNS SRV record as an immutable value: priority, weight, port and target, compared by all
 * four fields.
 */
package unnamed;

public final class SrvRecord extends DnsRecordData {
   public final int priority;
   public final int weight;
   public final int port;
   public final String target;

   public SrvRecord(int priority, int weight, int port, String target) {
      super();
      this.priority = priority;
      this.weight = weight;
      this.port = port;
      this.target = target;
   }

   @Override
   public final boolean equals(Object o) {
      boolean result = true;
      if(this != o) {
         if(o instanceof SrvRecord) {
            SrvRecord other = (SrvRecord) o;
            // The target is dereferenced, so a null target throws here rather than comparing.
            if(this.priority == other.priority && this.weight == other.weight && this.port == other.port && this.target.equals(other.target)) {
               return result;
            }
         }

         result = false;
      }

      return result;
   }

   @Override
   public final int hashCode() {
      // The fields are mixed in a fixed order of priority, weight, port, then target, so the same
      // four values always produce the same hash.
      int hash = Integer.hashCode(this.priority) * 31;
      int withWeight = HashHelper.mix(this.weight, hash, 31);
      int withPort = HashHelper.mix(this.port, withWeight, 31);
      return this.target.hashCode() + withPort;
   }

   @Override
   public final String toString() {
      // For example, priority 10, weight 5, port 5060 and target "host" print as Srv(priority=10,
      // weight=5, port=5060, target=host).
      return "Srv(priority=" + this.priority + ", weight=" + this.weight + ", port=" + this.port + ", target=" + this.target + ")";
   }
}
