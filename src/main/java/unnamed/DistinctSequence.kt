package unnamed

/**
 * 一个去重序列
 *
 * @property source 源序列
 * @property keySelector 一个用于选择键用于去重的函数
 */
class DistinctSequence<T, K>(private val source: ElementSequence<T>, private val keySelector: Callback2<T, K>) : ElementSequence<T> {
    override fun iterator(): Iterator<T> = DistinctIterator(source.iterator(), keySelector)
}
