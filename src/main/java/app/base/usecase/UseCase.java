package app.base.usecase;

/**
 * 同步用例：由请求直接给出应答（权限规则用）
 */
public abstract class UseCase<Q extends UseCase.Request, P extends UseCase.Response> {

    public abstract P execute(Q input);

    public interface Request {
    }

    public interface Response {
    }
}
