/*
 * Empty abstract subclass of BaseClass that adds no members or behavior.
 */
package sequence;

import base.BaseClass;

public abstract class BaseCoroutine extends BaseClass {
}
