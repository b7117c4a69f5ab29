package common.framework.base.usecase;

/**
 * 用例：根据请求给出应答
 *
 * @param <Q> 请求类型
 * @param <P> 应答类型
 */
public abstract class UseCase<Q extends UseCase.Request, P extends UseCase.Response> {

    public abstract P provide(Q request) throws Exception;

    /**
     * 用例的请求
     */
    public interface Request {
    }

    /**
     * 用例的应答
     */
    public interface Response {
    }
}
