// Stand-in for the Google Play services data layer: the devices this one is connected to.
package com.google.android.gms.wearable

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class NodeClient internal constructor(private val node: DeviceLink.LocalNode) {
    val connectedNodes: Task<List<Node>>
        get() = Tasks.forResult(DeviceLink.connectedNodes(node))
}
