package DorreTor;

/**
 * How a statement is translated.
 */
class TranslationOptions {
}
