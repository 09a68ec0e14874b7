/*
 * Looks up the Java module name of a continuation's class through reflection, so the same code
 * also runs on runtimes without a module system. The three reflective methods are resolved once
 * and cached. If any lookup fails, the shared FALLBACK with no methods is cached instead, and
 * every later call returns null without retrying.
 */
package unnamed

import java.lang.reflect.Method

import kotlin.coroutines.jvm.internal.BaseContinuationImpl

internal object ModuleNameResolver {

    private class ModuleMethods(
        val getModuleMethod: Method?, val getDescriptorMethod: Method?, val nameMethod: Method?
    )

    private var cache: ModuleMethods? = null

    private fun resolve(continuation: BaseContinuationImpl): ModuleMethods {
        return try {
            val getModuleMethod = Class::class.java.getDeclaredMethod("getModule")
            val moduleClass = continuation.javaClass.classLoader.loadClass("java.lang.Module")
            val getDescriptorMethod = moduleClass.getDeclaredMethod("getDescriptor")
            val descriptorClass =
                continuation.javaClass.classLoader.loadClass("java.lang.module.ModuleDescriptor")
            val nameMethod = descriptorClass.getDeclaredMethod("name")
            ModuleMethods(getModuleMethod, getDescriptorMethod, nameMethod).also { cache = it }
        } catch (e: Exception) {
            FALLBACK.also { cache = it }
        }
    }

    fun getModuleName(continuation: BaseContinuationImpl): String? {
        val c = cache ?: resolve(continuation)
        // The identity check against FALLBACK tells a failed resolution apart from a real one.
        if (c === FALLBACK) return null

        // Chains getModule, getDescriptor and name; an unnamed module has no descriptor, so that
        // case returns null.
        val module = c.getModuleMethod?.invoke(continuation::class.java) ?: return null
        val descriptor = c.getDescriptorMethod?.invoke(module) ?: return null
        return c.nameMethod?.invoke(descriptor) as? String
    }

    private val FALLBACK = ModuleMethods(null, null, null)
}
