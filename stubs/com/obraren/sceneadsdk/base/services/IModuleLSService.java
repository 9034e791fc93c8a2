// Stand-in for the ad SDK's lock-screen module service; its EmptyService keeps the container it is given.
package com.obraren.sceneadsdk.base.services;

import com.obraren.sceneadsdk.base.services.function.ls.LSContainer;

public interface IModuleLSService {
    void setLSContainer(LSContainer container);

    class EmptyService implements IModuleLSService {
        LSContainer container;

        @Override
        public void setLSContainer(LSContainer container) {
            this.container = container;
        }
    }
}
