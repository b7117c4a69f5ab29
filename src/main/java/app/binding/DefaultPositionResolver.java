/*
 * Resolves every start position to 0, whatever the store or current position.
 */
package app.binding;

final class DefaultPositionResolver implements ItemStore.PositionResolver {

    @Override
    public int resolvePosition(ItemStore store,int currentStartPos) {
        return 0;
    }
}
