/*
 * Abstract base that carries a job of type J into JobSupportBase.
 */
package unnamed

internal abstract class AbstractJobHolder<J : Job>(job: J) : JobSupportBase<J>(job)
