package unnamed

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

/*
 * The named contexts the Kotlin files launch and switch to (the Java side holds their mirror
 * forms in DispatchersKt under the same names).
 */
val mainContext: CoroutineContext = Dispatchers.Main + CoroutineName("blMain")
val mainImmediateContext: CoroutineContext = Dispatchers.Main.immediate + CoroutineName("blMainNow")
val ioContext: CoroutineContext = Dispatchers.IO + CoroutineName("blIo")
val backgroundContext: CoroutineContext = Dispatchers.Default + CoroutineName("blDefault")
