package app.pay;

/**
 * 支付的选项，由发起支付的一方交给 PayCoordinator 保存
 */
public class PayOptions {
}
