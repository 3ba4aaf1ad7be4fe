package app.continuation

import app.internal.LockFreeListNode

/**
 * Yields the child job of a single child node, or the child job of every child node
 * found in the node list of an incomplete state.
 */
internal fun childJobs(job: JobStateHolder): Sequence<AttachedJob> = sequence {
    when (val currentState = job.currentState()) {
        is ChildNode -> {
            yield(currentState.childJob)
        }
        is IncompleteState -> {
            // An incomplete state without a node list has no children, so the sequence ends empty.
            val end = currentState.nodeList() ?: return@sequence
            var node = end.next() as LockFreeListNode

            // The list is circular: walk until we are back at the list head.
            while (node != end) {
                // Other kinds of nodes in the list are skipped.
                if (node is ChildNode) {
                    yield(node.childJob)
                }

                node = node.nextNode()
            }
        }
    }
}
