/*
 * Delete response that adds nothing beyond the shared response fields.
 */
package objectstorage.model;

public class DeleteResponse extends BaseResponse{

}
