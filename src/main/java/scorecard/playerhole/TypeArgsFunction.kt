/*
 * Acts either as a do-nothing callback taking two Ints or as a serializer resolver taking a KClass
 * and a list of type arguments. Resolution first builds serializers for the type arguments from
 * SerializerModules.module. It then asks SerializerLookup for the class's serializer, passing the
 * same list in a TypeListLambda tagged with 0 or 1.
 */
package scorecard.playerhole

import app.extensions.SerializerExtensions
import app.lookup.SerializerLookup
import app.modules.SerializerModules
import app.types.TypeListLambda
import kotlin.reflect.KClass

// kind 0: no-op (Int, Int) callback; 1: serializer lookup for a class and its type arguments;
// any other kind: the same lookup, wrapped as nullable
class TypeArgsFunction(
    private val kind: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                // The casts throw ClassCastException when an argument is not an Int, even though
                // the values are never used.
                p1 as Int
                p2 as Int
                return Unit
            }
            1 -> {
                val clazz = p1 as KClass<*>
                val types = p2 as List<*>
                // The !! throws when no serializers can be built for the type arguments. A null
                // from the class lookup is returned unchanged.
                val serializers = SerializerLookup.serializersForTypes(SerializerModules.module, types, true)!!
                return SerializerLookup.serializerForClass(clazz, serializers, TypeListLambda(types, 0))
            }
            else -> {
                val clazz = p1 as KClass<*>
                val types = p2 as List<*>
                val serializers = SerializerLookup.serializersForTypes(SerializerModules.module, types, true)!!
                val serializer = SerializerLookup.serializerForClass(clazz, serializers, TypeListLambda(types, 1))
                // A missing class serializer stays null rather than being wrapped.
                return if (serializer != null) SerializerExtensions.toNullable(serializer) else null
            }
        }
    }
}
