package com.android.billingclient.api;

import androidx.annotation.NonNull;

import java.util.List;

/** Stand-in for the Google Play Billing Library's product-details query (see BillingClient). */
public final class QueryProductDetailsParams {
    private QueryProductDetailsParams() {
    }

    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private List<Product> productList;

        private Builder() {
        }

        @NonNull
        public Builder setProductList(@NonNull List<Product> productList) {
            this.productList = productList;
            return this;
        }

        @NonNull
        public QueryProductDetailsParams build() {
            if (productList == null || productList.isEmpty()) {
                throw new IllegalArgumentException("Product list cannot be empty");
            }
            // The product list is not kept, and unlike the library, build does not check that
            // every product has the same type.
            return new QueryProductDetailsParams();
        }
    }

    public static final class Product {
        private Product() {
        }

        @NonNull
        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private String productId;
            private String productType;

            private Builder() {
            }

            @NonNull
            public Builder setProductId(@NonNull String productId) {
                this.productId = productId;
                return this;
            }

            /** One of {@link BillingClient.ProductType}. */
            @NonNull
            public Builder setProductType(@NonNull String productType) {
                this.productType = productType;
                return this;
            }

            @NonNull
            public Product build() {
                if (productId == null || productType == null) {
                    throw new IllegalArgumentException("Product id and type must be set");
                }
                return new Product();
            }
        }
    }
}
