package com.ixsalia.product.usecase;

import com.ixsalia.product.models.AttributeDao;
import com.ixsalia.product.models.ProductAddon;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import common.framework.base.usecase.UseCase;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * Loads attributes from an AttributeDao by attribute ids, product types and/or attribute groups.
 */
public class AttributeGroupRequest extends UseCase<AttributeGroupRequest.IdList, AttributeGroupRequest.ResponseValues> {

    private final AttributeDao dao;

    public AttributeGroupRequest(AttributeDao dao) {
        this.dao = dao;
    }

    @Override
    public ResponseValues provide(IdList request) throws Exception {
        // A request by attribute ids with no ids asks for nothing.
        if (request.ids != null && request.ids.isEmpty()) {
            return new ResponseValues(new ArrayList<ProductAddon>());
        }
        return new ResponseValues(dao.queryAttributeList("", request.typeIds, request.groupIds, request.ids, request.ids == null));
    }

    /**
     * Emits the response once on subscription; the query runs on the subscribing thread.
     */
    public Observable<ResponseValues> execute(final IdList request) {
        return Observable.fromCallable(() -> provide(request));
    }

    /**
     * The attributes of the request, to be mapped and consumed on the calling thread.
     */
    public Query<ArrayList<ProductAddon>> withIds(IdList request) {
        return new Query<>(execute(request).map(ResponseValues::getAttributes));
    }

    /**
     * A chain of mappings over one result, run when subscribed.
     */
    public static class Query<T> {
        private final Observable<T> source;

        Query(Observable<T> source) {
            this.source = source;
        }

        public <R> Query<R> mapWith(Function<? super T, ? extends R> mapper) {
            return new Query<R>(source.map(mapper));
        }

        public Disposable subscribe(Consumer<? super T> consumer) {
            return source.subscribe(consumer, Throwable::printStackTrace);
        }
    }

    /**
     * Filters of a request; a null filter is not applied.
     */
    public static class IdList implements UseCase.Request {
        final Collection<Long> ids;
        final Collection<Long> typeIds;
        final Collection<Long> groupIds;

        private IdList(Collection<Long> ids, Collection<Long> typeIds, Collection<Long> groupIds) {
            this.ids = ids;
            this.typeIds = typeIds;
            this.groupIds = groupIds;
        }

        /** The attributes with these ids. */
        public static IdList of(Collection<Long> ids) {
            return new IdList(ids == null ? Collections.<Long>emptyList() : ids, null, null);
        }

        /** Active attributes of these product types. */
        public static IdList byType(Collection<Long> typeIds) {
            return new IdList(null, typeIds, null);
        }

        /** Active attributes of these groups. */
        public static IdList byGroups(Collection<Long> groupIds) {
            return new IdList(null, null, groupIds);
        }

        public static IdList byTypeAndGroups(Collection<Long> typeIds, Collection<Long> groupIds) {
            return new IdList(null, typeIds, groupIds);
        }

        /** Every active attribute. */
        public static IdList all() {
            return new IdList(null, null, null);
        }
    }

    public static class ResponseValues implements UseCase.Response {
        private final ArrayList<ProductAddon> attributes;

        public ResponseValues(ArrayList<ProductAddon> attributes) {
            this.attributes = attributes;
        }

        public ArrayList<ProductAddon> getAttributes() {
            return attributes;
        }
    }
}
