package app.holder;

/**
 * @ des 占位
 */
public class Placeholder {
}
