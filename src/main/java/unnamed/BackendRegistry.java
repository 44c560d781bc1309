/*
 * Creates Backend instances lazily by name from factories found through IpMatch. It keeps one per
 * name in a cache guarded by this object's lock, so concurrent callers get the same instance.
 */
package unnamed;

import android.content.Context;

import com.google.android.datatransport.cct.CctBackendFactory;

import java.util.HashMap;

public final class BackendRegistry {
  public final IpMatch factory;
  public final BackendConfig config;
  public final HashMap<String, Backend> backendCache = new HashMap();

  public BackendRegistry(Context context, BackendConfig configuration) {
    this.factory = new IpMatch(context, 16);
    this.config = configuration;
  }

  /**
   * A name with no factory returns null and is not cached, so the lookup is repeated on later
   * calls.
   */
  public final Backend getBackend(String name) {
    synchronized (this) {
      if (!this.backendCache.containsKey(name)) {
        CctBackendFactory factory = this.factory.getFactory(name);
        if (factory == null) {
          return null;
        } else {
          Backend backend = factory.create(new BackendContext((Context) this.config.context, (BackendParam) this.config.primaryParam, (BackendParam) this.config.secondaryParam, name));
          this.backendCache.put(name, backend);
          return backend;
        }
      } else {
        return this.backendCache.get(name);
      }
    }
  }
}
