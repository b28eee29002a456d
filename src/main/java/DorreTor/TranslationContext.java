package DorreTor;

/**
 * The context a statement is translated in.
 */
class TranslationContext {
}
