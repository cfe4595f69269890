/*
 * Wraps an ordered list of IFormItem subclasses as a single form.
 */
package ai.lanromex.openbot.model.pojos.internal.history

class IFormItemsContainer(
    val formsItems: List<IFormItem>
)
