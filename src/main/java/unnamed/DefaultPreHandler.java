/*
 * Creates a handler of component type TYPE_2 whose pre-handler field starts out pointing at
 * itself.
 */
package unnamed;

public final class DefaultPreHandler extends BaseHandler implements Node {

    private volatile Object _preHandler;

    public DefaultPreHandler() {
        super(ComponentFactories.TYPE_2);
        this._preHandler = this;
    }
}
