/*
 * Runs the holder's queued tasks against one shared ChainScope, then clears them, marks completion
 * under the gate's lock, and returns the current value with its hash and the owner's version.
 */
package unnamed

import kotlin.jvm.internal.Ref

object SuspendChainRunner {

    suspend fun runSuspendChain(owner: OwnerType, holder: HolderType): ChainResult {
        val gate = Gate()
        val completed = BoolRef()
        val current = Ref.ObjectRef<Any?>()

        current.element = owner.readData(true).value
        val scope = ChainScope(gate, completed, current, owner)

        holder.tasks?.forEach { it(scope) }
        holder.tasks = null
        gate.lock()
        try {
            completed.value = true
        } finally {
            gate.unlock(null)
        }
        val value = current.element
        var intValue: Int
        // A null value hashes to 0.
        val hash = value?.hashCode() ?: 0
        val versions = owner.versionSource()
        intValue = versions.version()
        return ChainResult(hash, intValue, value)
    }
}
