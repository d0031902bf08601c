package d.n.a.f.e.progress;

/**
 * 进度占位类
 */
public class ProgressPlaceholder {
}
