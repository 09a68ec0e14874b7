/*
 * Sharing strategy that answers every clause with a flow built from SharingCommand.START alone and
 * prints itself as SharingStarted.Eagerly.
 */
package unnamed

import kotlinx.coroutines.flow.SharingCommand

class EagerSharing : SharingStrategyProvider {

    override fun getSharingCommand(clause: TypedSelectClause<Int>): Plugin<SharingCommand> {
        return FlowBuilders.flowOf(SharingCommand.START)
    }

    override fun toString(): String = "SharingStarted.Eagerly"
}
